package telemetry.events;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class EventEnvelope extends GeneratedMessageLite<EventEnvelope, EventEnvelope.Builder> implements MessageLiteOrBuilder {
    private static final EventEnvelope DEFAULT_INSTANCE;
    private static volatile Parser<EventEnvelope> PARSER;
    private EventPayload payload_;
    private SessionDetails sharedData_;

    public static final class EventPayload extends GeneratedMessageLite<EventPayload, EventPayload.Builder> implements MessageLiteOrBuilder {
        private static final EventPayload DEFAULT_INSTANCE;
        private static volatile Parser<EventPayload> PARSER = null;
        private Object value_;
        private int valueCase_ = 0;

        public static final class Builder extends GeneratedMessageLite.Builder<EventPayload, Builder> implements MessageLiteOrBuilder {
            public Builder setValue9(ValuePayload9 value) {
                copyOnWrite();
                ((EventPayload) this.instance).setValue9(value);
                return this;
            }

            public Builder setValue3(ValuePayload3 value) {
                copyOnWrite();
                ((EventPayload) this.instance).setValue3(value);
                return this;
            }

            public Builder setValue5(ValuePayload5 value) {
                copyOnWrite();
                ((EventPayload) this.instance).setValue5(value);
                return this;
            }

            public Builder setValue10(DeviceInfoBundle value) {
                copyOnWrite();
                ((EventPayload) this.instance).setValue10(value);
                return this;
            }

            public Builder setValue2(ValuePayload2 value) {
                copyOnWrite();
                ((EventPayload) this.instance).setValue2(value);
                return this;
            }

            public Builder setValue4(ValuePayload4 value) {
                copyOnWrite();
                ((EventPayload) this.instance).setValue4(value);
                return this;
            }

            public Builder setValue8(ValuePayload8 value) {
                copyOnWrite();
                ((EventPayload) this.instance).setValue8(value);
                return this;
            }

            private Builder() {
                super(EventPayload.DEFAULT_INSTANCE);
            }
        }

        private EventPayload() {
        }

        private void setValue2(ValuePayload2 value) {
            value.getClass();
            this.value_ = value;
            this.valueCase_ = 2;
        }

        private void setValue3(ValuePayload3 value) {
            value.getClass();
            this.value_ = value;
            this.valueCase_ = 3;
        }

        private void setValue4(ValuePayload4 value) {
            value.getClass();
            this.value_ = value;
            this.valueCase_ = 4;
        }

        private void setValue5(ValuePayload5 value) {
            value.getClass();
            this.value_ = value;
            this.valueCase_ = 5;
        }

        private void setValue8(ValuePayload8 value) {
            value.getClass();
            this.value_ = value;
            this.valueCase_ = 8;
        }

        private void setValue9(ValuePayload9 value) {
            value.getClass();
            this.value_ = value;
            this.valueCase_ = 9;
        }

        private void setValue10(DeviceInfoBundle value) {
            value.getClass();
            this.value_ = value;
            this.valueCase_ = 10;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EventPayload();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objArr = new Object[]{"value_", "valueCase_", ValuePayload2.class, ValuePayload3.class, ValuePayload4.class, ValuePayload5.class, ValuePayload6.class, ValuePayload7.class, ValuePayload8.class, ValuePayload9.class, DeviceInfoBundle.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0001\u0000\u0002\n\t\u0000\u0000\u0000\u0002<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000\u0007<\u0000\b<\u0000\t<\u0000\n<\u0000", objArr);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<EventPayload> parser = PARSER;
                    if (parser == null) {
                        synchronized (EventPayload.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<EventPayload>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            EventPayload defaultInstance = new EventPayload();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(EventPayload.class, defaultInstance);
        }
    }

    public static final class SessionDetails extends GeneratedMessageLite<SessionDetails, SessionDetails.Builder> implements MessageLiteOrBuilder {
        private static final SessionDetails DEFAULT_INSTANCE;
        private static volatile Parser<SessionDetails> PARSER = null;
        private Timestamp appStartTime_;
        private int bitField0_;
        private ByteString currentState_;
        private CurrentState developerConsent_;
        private DeveloperConsent pii_;
        private PiiData timestamps_;
        private Timestamp sdkStartTime_;
        private ByteString sessionToken_;
        private TestData testData_;
        private int webviewVersion_;

        public static final class Builder extends GeneratedMessageLite.Builder<SessionDetails, Builder> implements MessageLiteOrBuilder {
            public Builder setAppStartTime(Timestamp value) {
                copyOnWrite();
                ((SessionDetails) this.instance).setAppStartTime(value);
                return this;
            }

            public Builder setCurrentState(CurrentState value) {
                copyOnWrite();
                ((SessionDetails) this.instance).setCurrentState(value);
                return this;
            }

            public Builder setDeveloperConsent(DeveloperConsent value) {
                copyOnWrite();
                ((SessionDetails) this.instance).setDeveloperConsent(value);
                return this;
            }

            public Builder setSdkStartTime(Timestamp value) {
                copyOnWrite();
                ((SessionDetails) this.instance).setSdkStartTime(value);
                return this;
            }

            public Builder setSessionToken(ByteString value) {
                copyOnWrite();
                ((SessionDetails) this.instance).setSessionToken(value);
                return this;
            }

            public Builder setPii(PiiData value) {
                copyOnWrite();
                ((SessionDetails) this.instance).setPii(value);
                return this;
            }

            private Builder() {
                super(SessionDetails.DEFAULT_INSTANCE);
            }
        }

        private SessionDetails() {
            ByteString empty = ByteString.EMPTY;
            this.sessionToken_ = empty;
            this.currentState_ = empty;
        }

        private void setSessionToken(ByteString value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.sessionToken_ = value;
        }

        private void setPii(PiiData value) {
            value.getClass();
            this.timestamps_ = value;
        }

        private void setDeveloperConsent(DeveloperConsent value) {
            value.getClass();
            this.pii_ = value;
            this.bitField0_ |= 2;
        }

        private void setCurrentState(CurrentState value) {
            value.getClass();
            this.developerConsent_ = value;
            this.bitField0_ |= 4;
        }

        private void setSdkStartTime(Timestamp value) {
            value.getClass();
            this.sdkStartTime_ = value;
        }

        private void setAppStartTime(Timestamp value) {
            value.getClass();
            this.appStartTime_ = value;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SessionDetails();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objArr = new Object[]{"bitField0_", "sessionToken_", "timestamps_", "pii_", "developerConsent_", "webviewVersion_", "currentState_", "testData_", "appStartTime_", "sdkStartTime_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0001\u0001\t\t\u0000\u0000\u0000\u0001\u100a\u0000\u0002\t\u0003\u1009\u0001\u0004\u1009\u0002\u0005\u1004\u0003\u0006\u100a\u0004\u0007\u1009\u0005\b\t\t\t", objArr);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SessionDetails> parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionDetails.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<SessionDetails>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            SessionDetails defaultInstance = new SessionDetails();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(SessionDetails.class, defaultInstance);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EventEnvelope, Builder> implements MessageLiteOrBuilder {
        public Builder setPayload(EventPayload value) {
            copyOnWrite();
            ((EventEnvelope) this.instance).setPayload(value);
            return this;
        }

        public Builder setSharedData(SessionDetails value) {
            copyOnWrite();
            ((EventEnvelope) this.instance).setSharedData(value);
            return this;
        }

        private Builder() {
            super(EventEnvelope.DEFAULT_INSTANCE);
        }
    }

    private EventEnvelope() {
    }

    private void setPayload(EventPayload value) {
        value.getClass();
        this.payload_ = value;
    }

    private void setSharedData(SessionDetails value) {
        value.getClass();
        this.sharedData_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EventEnvelope parseEnvelope(ByteString data) {
        try {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the parse failure unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EventEnvelope();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{"sharedData_", "payload_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EventEnvelope> parser = PARSER;
                if (parser == null) {
                    synchronized (EventEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<EventEnvelope>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        EventEnvelope defaultInstance = new EventEnvelope();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EventEnvelope.class, defaultInstance);
    }
}
