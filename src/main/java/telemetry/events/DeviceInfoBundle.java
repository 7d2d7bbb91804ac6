package telemetry.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DeviceInfoBundle extends GeneratedMessageLite<DeviceInfoBundle, DeviceInfoBundle.Builder> implements MessageLiteOrBuilder {
    private static final DeviceInfoBundle DEFAULT_INSTANCE;
    private static volatile Parser<DeviceInfoBundle> PARSER;
    private DynamicDeviceInfo dynamicDeviceInfo_;
    private StaticDeviceInfo staticDeviceInfo_;

    public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfoBundle, Builder> implements MessageLiteOrBuilder {
        public Builder setDynamicDeviceInfo(DynamicDeviceInfo value) {
            copyOnWrite();
            ((DeviceInfoBundle) this.instance).setDynamicDeviceInfo(value);
            return this;
        }

        public Builder setStaticDeviceInfo(StaticDeviceInfo value) {
            copyOnWrite();
            ((DeviceInfoBundle) this.instance).setStaticDeviceInfo(value);
            return this;
        }

        private Builder() {
            super(DeviceInfoBundle.DEFAULT_INSTANCE);
        }
    }

    private DeviceInfoBundle() {
    }

    private void setStaticDeviceInfo(StaticDeviceInfo value) {
        value.getClass();
        this.staticDeviceInfo_ = value;
    }

    private void setDynamicDeviceInfo(DynamicDeviceInfo value) {
        value.getClass();
        this.dynamicDeviceInfo_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceInfoBundle();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{"staticDeviceInfo_", "dynamicDeviceInfo_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DeviceInfoBundle> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfoBundle.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfoBundle>(DEFAULT_INSTANCE);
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
        DeviceInfoBundle defaultInstance = new DeviceInfoBundle();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfoBundle.class, defaultInstance);
    }
}
