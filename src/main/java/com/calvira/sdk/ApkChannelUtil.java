/*
 * Reads a channel string from an APK, either from the signing block that sits just before the zip
 * central directory or from the zip comment; both start from the End of Central Directory record
 * that findEocd finds by scanning back from the file's end. Each public method returns null when
 * the structure is missing and prints and swallows any exception.
 */
package com.calvira.sdk;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * @desc 读取写入安装包的渠道号：v2签名块中的渠道项，或zip注释
 */
public class ApkChannelUtil {

    // 签名块中渠道项的ID（VasDolly）
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    /**
     * Fixed part of the End of Central Directory record; its central directory offset sits at byte
     * 16 and its comment length at byte 20, both read little-endian.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    /**
     * 签名块中的渠道，没有时返回null
     */
    public static String getSignatureChannel(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = findEocd(file);
            if (eocd == null) {
                return null;
            }
            // The 4-byte field is masked into a long so offsets above 2^31 stay positive.
            long centralDirOffset = eocd.getInt(16) & 0xFFFFFFFFL;
            if (centralDirOffset < 24) {
                return null;
            }
            // 签名块尾部：size(8) + magic(16)
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            String magic = new String(footer.array(), 8, 16, StandardCharsets.US_ASCII);
            if (!SIG_BLOCK_MAGIC.equals(magic)) {
                return null;
            }
            // size字段不含自身：ID-value对从 centralDirOffset - blockSize 开始，后接size(8) + magic(16)
            long blockSize = footer.getLong(0);
            // With centralDirOffset 5000 and blockSize 100, the pairs start at 4900 and span 76
            // bytes, the last 24 bytes before 5000 being the size and magic just read.
            ByteBuffer pairs = read(file, centralDirOffset - blockSize, (int) (blockSize - 24));
            // Each pair needs at least an 8-byte length and a 4-byte id; the length counts the id,
            // so the value is the length minus 4 bytes.
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * zip注释中的渠道，没有时返回null
     */
    public static String getCommentChannel(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = findEocd(file);
            if (eocd == null) {
                return null;
            }
            int commentLength = eocd.getShort(20) & 0xFFFF;
            if (commentLength == 0) {
                return null;
            }
            // The comment starts right after the fixed 22 bytes; surrounding whitespace is
            // trimmed, and a comment of only whitespace gives null.
            String comment = new String(eocd.array(), EOCD_MIN_SIZE, commentLength, StandardCharsets.UTF_8).trim();
            return comment.isEmpty() ? null : comment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从文件尾查找 End of Central Directory（含注释）
     */
    private static ByteBuffer findEocd(RandomAccessFile file) throws Exception {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return null;
        }
        // A zip comment is at most 65535 bytes, so the record must start within that many bytes
        // plus 22 of the end; a smaller file narrows the window to its own length.
        int maxCommentLength = (int) Math.min(0xFFFF, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, length - EOCD_MIN_SIZE - maxCommentLength, EOCD_MIN_SIZE + maxCommentLength);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int start = maxCommentLength - commentLength;
            // Candidates are tried from the end backwards, and one only counts when its comment
            // length field equals the bytes after it: in a 1000-byte file with a 10-byte comment
            // the match is at offset 968.
            if (tail.getInt(start) == EOCD_SIGNATURE && (tail.getShort(start + 20) & 0xFFFF) == commentLength) {
                return read(file, length - EOCD_MIN_SIZE - commentLength, EOCD_MIN_SIZE + commentLength);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] data = new byte[size];
        file.seek(offset);
        file.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
