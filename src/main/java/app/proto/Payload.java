/*
 * Message with an optional int kind as field 1 (default 6), repeated PayloadItem entries as field
 * 2, repeated ints as field 31, and an extension area, with parse, size, write and builder paths.
 * The stream constructor accepts field 31 both as single values and as a packed run, appends both
 * to one list, and then freezes the lists. Builder records the presence of kind in bit 1 and uses
 * bits 2 and 4 to mark lists it owns and may change; buildPartial copies only bit 1 onto the
 * message.
 */
package app.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Payload extends
        if_.i_2.d_2 implements
        if_.q_2 {

    public static if_.r_2 PARSER =
            new if_.b_2() {
                @Override
                public Payload c(
                        if_.e_2 input,
                        if_.g_2 extensionRegistry)
                        throws if_.k_2 {
                    return new Payload(input, extensionRegistry);
                }
            };

    private static final Payload defaultInstance = new Payload(true);

    static {
        defaultInstance.initFields();
    }

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private List ints;
    private List items;
    /**
     * Bit 1 records that kind was set; it alone decides hasKind, and whether field 1 is written
     * and counted in the size.
     */
    private int bitField0;
    private int kind;
    private final if_.d_2 unknownFields;

    // Use Payload.newBuilder() to construct.
    private Payload(if_.i_2.c_2 builder) {
        super(builder);
        this.unknownFields = builder.c();
    }

    /**
     * Used only for defaultInstance; initFields in the static block then sets kind to 6 and both
     * lists to empty.
     */
    private Payload(boolean noInit) {
        this.unknownFields = if_.d_2.b;
    }

    private Payload(if_.e_2 input, if_.g_2 extensionRegistry) throws if_.k_2 {
        initFields();
        int mutableBitField0 = 0;
        if_.d_2.b_2 unknownFields =
                if_.d_2.o();
        if_.f_2 output =
                if_.f_2.I(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                // Tag numbers are field * 8 + wire type: 8 is field 1 as a varint, 18 is field 2
                // length-delimited, 248 is one field-31 varint and 250 is a packed field-31 run
                // (31 * 8 + 2).
                int tag = input.J();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags with no case go to k with the unknown-field output; a false result
                        // ends the loop, as tag 0 does.
                        if (!k(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        // Marks kind as present; a repeated field-1 tag overwrites kind, so the
                        // last value wins.
                        bitField0 |= 1;
                        kind = input.r();
                        break;
                    }
                    case 18: {
                        // Bit 2 here only tracks whether items was replaced by a fresh list; it is
                        // kept in a local, apart from the presence bits in bitField0.
                        if ((mutableBitField0 & 2) != 2) {
                            items = new ArrayList<>();
                            mutableBitField0 |= 2;
                        }
                        items.add(input.t(PayloadItem.PARSER, extensionRegistry));
                        break;
                    }
                    case 248: {
                        // Shares bit 4 with the packed case, so single and packed values both land
                        // in one list in stream order.
                        if ((mutableBitField0 & 4) != 4) {
                            ints = new ArrayList<>();
                            mutableBitField0 |= 4;
                        }
                        ints.add(input.r());
                        break;
                    }
                    // packed encoding of field 31
                    case 250: {
                        // The value from i is held in length and passed to h after the loop. The
                        // list is created only if e reports data left, so an empty packed run
                        // keeps the shared empty list.
                        int length = input.i(input.z());
                        if ((mutableBitField0 & 4) != 4 && input.e() > 0) {
                            ints = new ArrayList<>();
                            mutableBitField0 |= 4;
                        }
                        while (input.e() > 0) {
                            ints.add(input.r());
                        }
                        input.h(length);
                        break;
                    }
                }
            }
        } catch (if_.k_2 e) {
            throw e.i(this);
        } catch (IOException e) {
            throw new if_.k_2(e.getMessage()).i(this);
        } finally {
            // Runs on success and on failure alike, freezing whichever lists this parse created.
            if ((mutableBitField0 & 2) == 2) {
                items = Collections.unmodifiableList(items);
            }
            if ((mutableBitField0 & 4) == 4) {
                ints = Collections.unmodifiableList(ints);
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

    public static Payload getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Payload getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasKind() {
        return ((bitField0 & 1) == 1);
    }

    /**
     * Returns 6 when no field 1 was seen; hasKind tells that default apart from an explicit 6.
     */
    public int getKind() {
        return kind;
    }

    public List getItemList() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public PayloadItem getItem(int index) {
        return (PayloadItem) items.get(index);
    }

    public List getIntList() {
        return ints;
    }

    private void initFields() {
        kind = 6;
        items = Collections.emptyList();
        ints = Collections.emptyList();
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

        // Every item must report initialized and n() must hold. The first failure caches 0; an
        // empty item list with n() true caches 1.
        for (int i = 0; i < getItemCount(); i++) {
            if (!getItem(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!n()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(
            if_.f_2 output) {
        getSerializedSize();
        if_.i_2.d_2
                .a_2 extensionWriter =
                t();
        // Fields are written in number order 1, 2, 31, then extensions through extensionWriter
        // with 19000, then unknown fields; field 1 is written only when its bit is set.
        if (((bitField0 & 1) == 1)) {
            output.Z(1, kind);
        }
        for (int i = 0; i < items.size(); i++) {
            output.c0(2, (if_.p_2) items.get(i));
        }
        for (int i = 0; i < ints.size(); i++) {
            // Each int is written with its own tag rather than packed, which matches the two tag
            // bytes per element counted in getSerializedSize.
            output.Z(31, (Integer) ints.get(i));
        }
        extensionWriter.a(19000, output);
        output.h0(unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0 & 1) == 1)) {
            size += if_.f_2
                    .o(1, kind);
        }
        for (int i = 0; i < items.size(); i++) {
            size += if_.f_2
                    .r(2, (if_.p_2) items.get(i));
        }
        {
            // Example: 3 ints add the sum of p over their values plus 6 tag bytes, because 248 is
            // above 127 and so its varint tag takes two bytes.
            int dataSize = 0;
            for (int i = 0; i < ints.size(); i++) {
                dataSize += if_.f_2
                        .p((Integer) ints.get(i));
            }
            size += dataSize;
            // two tag bytes per element of field 31
            size += 2 * getIntList().size();
        }
        // Extension size from o() and the unknown-field size are added last, in the same order
        // that a writes them.
        size += o();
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

    public static Builder newBuilderFrom(Payload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

    public static final class Builder extends
            if_.i_2.c_2
            implements
            if_.q_2 {

        /**
         * Bit 1 means kind was set, bit 2 means items is this builder's own mutable list, and bit
         * 4 means the same for ints.
         */
        private int bitField0;

        /**
         * Matches the default set by initFields, so an unset kind builds as 6.
         */
        private int kind = 6;

        private List items =
                Collections.emptyList();

        private List ints =
                Collections.emptyList();

        // Construct using Payload.newBuilder()
        private Builder() {
            super();
            maybeForceBuilderInitialization();
        }

        private static Builder create() {
            return new Builder();
        }

        private void ensureItemsIsMutable() {
            if (!((bitField0 & 2) == 2)) {
                items = new ArrayList<>(items);
                bitField0 |= 2;
            }
        }

        /**
         * Copies ints once before the first change after buildPartial froze it or mergeFrom
         * adopted another message's list.
         */
        private void ensureIntListIsMutable() {
            if (!((bitField0 & 4) == 4)) {
                ints = new ArrayList<>(ints);
                bitField0 |= 4;
            }
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public if_.i_2.b_2 d(if_.i_2 message) {
            return mergeFrom((Payload) message);
        }

        @Override
        public Payload build() {
            Payload result = buildPartial();
            if (!result.isInitialized()) {
                throw if_.a_2.a_3.b(result);
            }
            return result;
        }

        public Payload buildPartial() {
            Payload result = new Payload(this);
            // Only bit 1 is carried over; bits 2 and 4 describe builder list ownership and have no
            // meaning on the message.
            int from_bitField0 = bitField0;
            int to_bitField0 = 0;
            if (((from_bitField0 & 1) == 1)) {
                to_bitField0 |= 1;
            }
            result.kind = kind;
            // Freezing the list and clearing bit 2 lets the message and builder share items until
            // the builder next adds, when it copies first.
            if (((bitField0 & 2) == 2)) {
                items = Collections.unmodifiableList(items);
                bitField0 = (bitField0 & ~2);
            }
            result.items = items;
            if (((bitField0 & 4) == 4)) {
                ints = Collections.unmodifiableList(ints);
                bitField0 = (bitField0 & ~4);
            }
            result.ints = ints;
            result.bitField0 = to_bitField0;
            return result;
        }

        @Override
        public Builder clone() {
            return create().mergeFrom(buildPartial());
        }

        public Builder mergeFrom(Payload other) {
            if (other == Payload.getDefaultInstance()) {
                return this;
            }
            // An unset kind in other leaves this builder's kind and its bit as they are.
            if (other.hasKind()) {
                setKind(other.getKind());
            }
            if (!other.items.isEmpty()) {
                // An empty list here adopts other's frozen list without a copy and clears the
                // ownership bit; otherwise a copy is made if needed and other's entries are
                // appended.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 = (bitField0 & ~2);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            if (!other.ints.isEmpty()) {
                if (ints.isEmpty()) {
                    ints = other.ints;
                    bitField0 = (bitField0 & ~4);
                } else {
                    ensureIntListIsMutable();
                    ints.addAll(other.ints);
                }

            }
            l(other);
            f(c().c(other.unknownFields));
            return this;
        }

        @Override
        public Builder h(
                if_.e_2 input,
                if_.g_2 extensionRegistry)
                throws if_.k_2 {
            Payload parsedMessage = null;
            try {
                // On a parse exception, whatever a() on it returns is merged in the finally block
                // before the rethrow; on success the whole parsed message is merged.
                parsedMessage = (Payload) Payload.PARSER.c(input, extensionRegistry);
            } catch (if_.k_2 e) {
                parsedMessage = (Payload) e.a();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public Builder setKind(int value) {
            // Sets the presence bit so buildPartial marks kind as set on the message.
            bitField0 |= 1;
            kind = value;
            return this;
        }
    }
}
