/*
 * Message holding repeated BundleEntry values as field 1, with stream parsing, memoized size and
 * initialization checks, writing, and a builder. The stream constructor appends entries until it
 * reads tag 0 or an unmatched tag is refused, then makes the list unmodifiable even when parsing
 * fails. Builder assembles entries copy-on-write: bit 1 of its bitField0 means it owns a mutable
 * copy, and buildPartial freezes that list and clears the bit so the built message and the builder
 * can share it.
 */
package app.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Bundle2 extends
        if_.i_2 implements
        if_.q_2 {

    public static if_.r_2 PARSER =
            new if_.b_2() {
                @Override
                public Bundle2 c(
                        if_.e_2 input,
                        if_.g_2 extensionRegistry)
                        throws if_.k_2 {
                    return new Bundle2(input, extensionRegistry);
                }
            };

    /**
     * Shared empty instance; mergeFrom compares against it by identity and treats it as a no-op.
     */
    private static final Bundle2 defaultInstance = new Bundle2(true);

    static {
        defaultInstance.initFields();
    }

    /**
     * -1 means not yet checked, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private List items;
    private final if_.d_2 unknownFields;

    // Use Bundle2.newBuilder() to construct.
    private Bundle2(if_.i_2.b_2 builder) {
        super(builder);
        this.unknownFields = builder.c();
    }

    /**
     * Used only for defaultInstance and leaves items null until the static block calls initFields.
     */
    private Bundle2(boolean noInit) {
        this.unknownFields = if_.d_2.b;
    }

    private Bundle2(if_.e_2 input,
                    if_.g_2 extensionRegistry)
            throws if_.k_2 {
        // Starts items as the shared empty list, so a stream with no field-1 entries still gives
        // getItemCount 0.
        initFields();
        int mutableBitField0 = 0;
        if_.d_2.b_2 unknownFields =
                if_.d_2.o();
        if_.f_2 output =
                if_.f_2.I(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                // Tag 0 ends the loop. Tag 10 is field 1 with wire type 2 (1 * 8 + 2), one
                // length-delimited BundleEntry. Any other tag goes to k with the unknown-field
                // output, and a false result also ends the loop.
                int tag = input.J();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!k(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // The first field-1 entry replaces the shared empty list with a fresh
                        // ArrayList; bit 1 records this so later entries append to the same list.
                        if (!((mutableBitField0 & 0x00000001) == 0x00000001)) {
                            items = new ArrayList<>();
                            mutableBitField0 |= 0x00000001;
                        }
                        items.add(input.t(BundleEntry.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (if_.k_2 e) {
            // Both catch paths rethrow an if_.k_2 after calling i with this partly parsed message;
            // an IOException's message text is carried over.
            throw e.i(this);
        } catch (IOException e) {
            throw new if_.k_2(e.getMessage()).i(this);
        } finally {
            // Runs whether parsing finished or threw, so a created items list is always made
            // unmodifiable.
            if ((mutableBitField0 & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                output.H();
            } catch (IOException e) {
                // flush failures are ignored
            } finally {
                this.unknownFields = unknownFields.g();
            }
            g();
        }
    }

    public static Bundle2 getDefaultInstance() {
        return defaultInstance;
    }

    public int getItemCount() {
        return items.size();
    }

    public BundleEntry getItem(int index) {
        return (BundleEntry) items.get(index);
    }

    private void initFields() {
        items = java.util.Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // An empty list passes; the first entry that reports false caches 0 and stops the scan.
        for (int i = 0; i < getItemCount(); i++) {
            if (!getItem(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(
            if_.f_2 output) {
        // Called to fill memoizedSerializedSize before writing; its return value is not used.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.c0(1, (if_.p_2) items.get(i));
        }
        output.h0(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Sums each entry's size as field 1, then adds the unknown fields' size. For example, no
        // entries and no unknown fields give 0, which is stored so later calls skip the loop.
        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += if_.f_2
                    .r(1, (if_.p_2) items.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilderFrom(Bundle2 prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

    public static final class Builder extends
            if_.i_2.b_2
            implements
            if_.q_2 {

        /**
         * Bit 1 set means items is this builder's own mutable ArrayList. Clear means items may be
         * the empty list or a shared unmodifiable list, which must be copied before any add.
         */
        private int bitField0;

        private List items =
                java.util.Collections.emptyList();

        // Construct using Bundle2.newBuilder()
        private Builder() {
            super();
            maybeForceBuilderInitialization();
        }

        private static Builder create() {
            return new Builder();
        }

        private void ensureItemsIsMutable() {
            if (!((bitField0 & 0x00000001) == 0x00000001)) {
                items = new ArrayList<>(items);
                bitField0 |= 0x00000001;
            }
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public if_.i_2.b_2 d(if_.i_2 message) {
            return mergeFrom((Bundle2) message);
        }

        @Override
        public Bundle2 build() {
            Bundle2 result = buildPartial();
            if (!result.isInitialized()) {
                throw if_.a_2.a_3.b(result);
            }
            return result;
        }

        public Bundle2 buildPartial() {
            Bundle2 result = new Bundle2(this);
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Freezing the list and clearing bit 1 lets the built message and this builder
                // share one list; a later change in the builder copies it first through
                // ensureItemsIsMutable.
                items = java.util.Collections.unmodifiableList(items);
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        @Override
        public Builder clone() {
            // buildPartial also freezes this builder's list, so the clone and this builder share
            // it until either one adds an entry.
            return create().mergeFrom(buildPartial());
        }

        public Builder mergeFrom(Bundle2 other) {
            if (other == Bundle2.getDefaultInstance()) {
                return this;
            }
            // An empty other changes nothing. An empty builder adopts other's frozen list without
            // copying and clears bit 1; otherwise other's entries are appended after a
            // copy-on-write.
            if (!other.items.isEmpty()) {
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            f(c().c(other.unknownFields));
            return this;
        }

        @Override
        public Builder h(
                if_.e_2 input,
                if_.g_2 extensionRegistry)
                throws if_.k_2 {
            Bundle2 parsedMessage = null;
            try {
                // If parsing throws, whatever a() on the exception yields is merged in the finally
                // block before the exception is rethrown; on success the parsed message is merged.
                parsedMessage = (Bundle2) Bundle2.PARSER.c(input, extensionRegistry);
            } catch (if_.k_2 e) {
                parsedMessage = (Bundle2) e.a();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }
}
