/*
 * Represents a 128-bit identifier as two longs and provides factories, field views and text form.
 * randomUuid fills 16 bytes from a shared SecureRandom and stamps the version and variant bits.
 * The byte constructor then packs those bytes big-endian into the two longs. Derived values are
 * computed on first request and kept in transient fields that use -1 to mean not yet computed.
 */
package com.tallarex.android.cmcc.uu.background;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class CompatUuid implements Serializable, Comparable
{
    private static final long serialVersionUID = -4856846361193249489L;
    
    private final long mostSignificantBits;
    private final long leastSignificantBits;
    /**
     * Transient caches are not serialized, so readObject must reset each one to -1 after the two
     * longs are read.
     */
    private transient int cachedVersion;
    private transient int cachedVariant;
    private transient volatile long cachedTimestamp;
    private transient int cachedClockSequence;
    private transient long cachedNode;
    private transient int cachedHash;
    /**
     * Created on first use by randomUuid; threads racing there may each build a generator, and the
     * last write wins.
     */
    private static volatile SecureRandom secureRandom = null;
    
    /**
     * Orders by signed comparison, most significant long first, so a value whose top bit is set
     * sorts before one whose top bit is clear. Any other argument type throws ClassCastException
     * at the cast.
     */
    @Override
    public final int compareTo(final Object o)
    {
        final CompatUuid val = (CompatUuid)o;
        if (this.mostSignificantBits < val.mostSignificantBits) {
            return -1;
        }
        if (this.mostSignificantBits > val.mostSignificantBits) {
            return 1;
        }
        if (this.leastSignificantBits < val.leastSignificantBits) {
            return -1;
        }
        if (this.leastSignificantBits > val.leastSignificantBits) {
            return 1;
        }
        return 0;
    }
    
    private CompatUuid(final long mostSigBits, final long leastSigBits) {
        this.cachedVersion = -1;
        this.cachedVariant = -1;
        this.cachedTimestamp = -1L;
        this.cachedClockSequence = -1;
        this.cachedNode = -1L;
        this.cachedHash = -1;
        this.mostSignificantBits = mostSigBits;
        this.leastSignificantBits = leastSigBits;
    }
    
    private CompatUuid(final byte[] data) {
        this.cachedVersion = -1;
        this.cachedVariant = -1;
        this.cachedTimestamp = -1L;
        this.cachedClockSequence = -1;
        this.cachedNode = -1L;
        this.cachedHash = -1;
        // The assert runs only with assertions enabled; otherwise a shorter array fails with
        // ArrayIndexOutOfBoundsException, and bytes past 16 are ignored.
        assert data.length == 16;
        long msb = 0L;
        long lsb = 0L;
        // Byte 0 becomes the top byte of mostSignificantBits and byte 15 the low byte of
        // leastSignificantBits.
        for (int i = 0; i < 8; ++i) {
            msb = (msb << 8 | (long)(data[i] & 0xFF));
        }
        for (int i = 8; i < 16; ++i) {
            lsb = (lsb << 8 | (long)(data[i] & 0xFF));
        }
        this.mostSignificantBits = msb;
        this.leastSignificantBits = lsb;
    }

    // Factory Methods...
    
    public static CompatUuid randomUuid()
    {
        SecureRandom ng = CompatUuid.secureRandom;
        if (ng == null) {
            ng = (CompatUuid.secureRandom = new SecureRandom());
        }
        final byte[] randomBytes = new byte[16];
        ng.nextBytes(randomBytes);
        // Forces the high nibble of byte 6 to 4, which version() later reads back as 4.
        randomBytes[6] &= 0xF;
        randomBytes[6] |= 0x40;
        // Forces the top two bits of byte 8 to binary 10, so variant() returns 2.
        randomBytes[8] &= 0x3F;
        randomBytes[8] |= 0x80;
        return new CompatUuid(randomBytes);
    }
    
    @SuppressWarnings("unused")
    private static CompatUuid nameUuidFromBytes(final byte[] nameBytes) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException nsae) {
            throw new InternalError("MD5 not supported");
        }
        final byte[] md5Bytes = md.digest(nameBytes);
        md5Bytes[6] &= 0xF;
        // 48 is 0x30, so the version nibble becomes 3; the variant bits are set as in randomUuid.
        md5Bytes[6] |= 48;
        md5Bytes[8] &= 0x3F;
        md5Bytes[8] |= 0x80;
        return new CompatUuid(md5Bytes);
    }
    
    @SuppressWarnings("unused")
    private static CompatUuid fromString(final String name) {
        // Needs exactly five hyphen-separated parts; Long.decode then reads each as hex and throws
        // NumberFormatException on non-hex text.
        final String[] components = name.split("-");
        if (components.length != 5) {
            throw new IllegalArgumentException("Invalid UUID string: " + name);
        }
        for (int i = 0; i < 5; ++i) {
            components[i] = "0x" + components[i];
        }
        // For "123e4567-e89b-12d3-a456-426614174000" the shifts give mostSigBits
        // 0x123e4567e89b12d3 and leastSigBits 0xa456426614174000.
        long mostSigBits = Long.decode(components[0]);
        mostSigBits <<= 16;
        mostSigBits |= Long.decode(components[1]);
        mostSigBits <<= 16;
        mostSigBits |= Long.decode(components[2]);
        long leastSigBits = Long.decode(components[3]);
        leastSigBits <<= 48;
        leastSigBits |= Long.decode(components[4]);
        return new CompatUuid(mostSigBits, leastSigBits);
    }
    
    // Field Accessor Methods...
    
    @SuppressWarnings("unused")
    private long getLeastSignificantBits()
    {
        return this.leastSignificantBits;
    }
    
    @SuppressWarnings("unused")
    private long getMostSignificantBits()
    {
        return this.mostSignificantBits;
    }
    
    // View/Comparison Methods...
    
    @SuppressWarnings("unused")
    private int version() {
        if (this.cachedVersion < 0) {
            this.cachedVersion = (int)(this.mostSignificantBits >> 12 & 0xFL);
        }
        return this.cachedVersion;
    }
    
    @SuppressWarnings("unused")
    private int variant() {
        if (this.cachedVariant >= 0) {
            return this.cachedVariant;
        }
        // Top bit 0 gives variant 0, and top bits 10 give 2; otherwise the top three bits give 6
        // or 7.
        if (this.leastSignificantBits >>> 63 == 0L) {
            this.cachedVariant = 0;
        }
        else if (this.leastSignificantBits >>> 62 == 2L) {
            this.cachedVariant = 2;
        }
        else {
            this.cachedVariant = (int)(this.leastSignificantBits >>> 61);
        }
        return this.cachedVariant;
    }
    
    @SuppressWarnings("unused")
    private long timestamp() {
        if (this.version() != 1) {
            throw new UnsupportedOperationException("Not a time-based UUID");
        }
        long stamp = this.cachedTimestamp;
        if (stamp < 0L) {
            // Builds a 60-bit value: the low 12 bits of mostSignificantBits become bits 48-59,
            // bits 16-31 become bits 32-47, and the upper 32 bits become the low 32.
            stamp = (((this.mostSignificantBits & 0xFFFL) << 48) | ((this.mostSignificantBits >> 16 & 0xFFFFL) << 32) | this.mostSignificantBits >>> 32);
            this.cachedTimestamp = stamp;
        }
        return stamp;
    }
    
    @SuppressWarnings("unused")
    private int clockSequence() {
        if (this.version() != 1) {
            throw new UnsupportedOperationException("Not a time-based UUID");
        }
        if (this.cachedClockSequence < 0) {
            // Keeps the 14 bits just below the two variant bits, so the result is 0 to 16383.
            this.cachedClockSequence = (int)((this.leastSignificantBits & 0x3FFF000000000000L) >>> 48);
        }
        return this.cachedClockSequence;
    }
    
    @SuppressWarnings("unused")
    private long node() {
        if (this.version() != 1) {
            throw new UnsupportedOperationException("Not a time-based UUID");
        }
        if (this.cachedNode < 0L) {
            this.cachedNode = (this.leastSignificantBits & 0xFFFFFFFFFFFFL);
        }
        return this.cachedNode;
    }
    
    @Override
    public final String toString() {
        // Groups are 8-4-4-4-12 hex digits; toHexDigits cuts each shifted value to its group
        // width.
        final StringBuilder builder = new StringBuilder(36);
        builder.append(toHexDigits(this.mostSignificantBits >> 32, 8));
        builder.append("-");
        builder.append(toHexDigits(this.mostSignificantBits >> 16, 4));
        builder.append("-");
        builder.append(toHexDigits(this.mostSignificantBits, 4));
        builder.append("-");
        builder.append(toHexDigits(this.leastSignificantBits >> 48, 4));
        builder.append("-");
        builder.append(toHexDigits(this.leastSignificantBits, 12));
        return builder.toString();
    }
    
    /**
     * For digits 4 and val 0xA, hi is 0x10000, the OR gives 0x1000A, and dropping the leading 1
     * leaves "000a", which keeps leading zeros.
     */
    private static String toHexDigits(final long val, final int digits) {
        final long hi = 1L << digits * 4;
        return Long.toHexString(hi | (hi - 1L & val)).substring(1);
    }
    
    @Override
    public final int hashCode() {
        // If the folded hash itself equals -1, it is recomputed on every call, but the returned
        // value stays the same.
        if (this.cachedHash == -1) {
            this.cachedHash = (int)(this.mostSignificantBits >> 32 ^ this.mostSignificantBits ^ this.leastSignificantBits >> 32 ^ this.leastSignificantBits);
        }
        return this.cachedHash;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof CompatUuid)) {
            return false;
        }
        // variant() depends only on leastSignificantBits, so this check also caches the variant on
        // both objects before the bit comparison decides.
        if (((CompatUuid)obj).variant() != this.variant()) {
            return false;
        }
        final CompatUuid id = (CompatUuid)obj;
        return this.mostSignificantBits == id.mostSignificantBits && this.leastSignificantBits == id.leastSignificantBits;
    }
    
    @SuppressWarnings("unused")
    private int compareWith(final CompatUuid val)
    {
        if (this.mostSignificantBits < val.mostSignificantBits) {
            return -1;
        }
        if (this.mostSignificantBits > val.mostSignificantBits) {
            return 1;
        }
        if (this.leastSignificantBits < val.leastSignificantBits) {
            return -1;
        }
        if (this.leastSignificantBits > val.leastSignificantBits) {
            return 1;
        }
        return 0;
    }
    
    // Serialization methods...
    
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Without this reset the caches would hold 0 after deserialization, and version(),
        // hashCode() and the other views would return 0 instead of computing from the bits.
        in.defaultReadObject();
        this.cachedVersion = -1;
        this.cachedVariant = -1;
        this.cachedTimestamp = -1L;
        this.cachedClockSequence = -1;
        this.cachedNode = -1L;
        this.cachedHash = -1;
    }
}
