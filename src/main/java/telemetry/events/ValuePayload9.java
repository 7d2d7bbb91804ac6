package telemetry.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Lite message carried inside the telemetry envelope. Its fields are not read here; they travel as
 * unknown fields, so a parsed message re-serializes unchanged.
 */
public final class ValuePayload9 extends GeneratedMessageLite<ValuePayload9, ValuePayload9.Builder> implements MessageLiteOrBuilder {
    private static final ValuePayload9 DEFAULT_INSTANCE;
    private static volatile Parser<ValuePayload9> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ValuePayload9, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ValuePayload9.DEFAULT_INSTANCE);
        }
    }

    private ValuePayload9() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValuePayload9();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ValuePayload9> parser = PARSER;
                if (parser == null) {
                    synchronized (ValuePayload9.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ValuePayload9>(DEFAULT_INSTANCE);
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
        ValuePayload9 defaultInstance = new ValuePayload9();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ValuePayload9.class, defaultInstance);
    }
}
