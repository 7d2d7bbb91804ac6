package telemetry.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Lite message carried inside the telemetry envelope. Its fields are not read here; they travel as
 * unknown fields, so a parsed message re-serializes unchanged.
 */
public final class ValuePayload6 extends GeneratedMessageLite<ValuePayload6, ValuePayload6.Builder> implements MessageLiteOrBuilder {
    private static final ValuePayload6 DEFAULT_INSTANCE;
    private static volatile Parser<ValuePayload6> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ValuePayload6, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ValuePayload6.DEFAULT_INSTANCE);
        }
    }

    private ValuePayload6() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValuePayload6();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ValuePayload6> parser = PARSER;
                if (parser == null) {
                    synchronized (ValuePayload6.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ValuePayload6>(DEFAULT_INSTANCE);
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
        ValuePayload6 defaultInstance = new ValuePayload6();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ValuePayload6.class, defaultInstance);
    }
}
