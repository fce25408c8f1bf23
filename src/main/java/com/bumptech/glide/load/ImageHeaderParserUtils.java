/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and stops at
 * the first parser with a definite answer. Each public entry point adapts one source (a rewindable
 * file descriptor, an input stream or a byte buffer) into an OrientationReader or TypeReader. That
 * reader runs one parser against the source and, for stream and descriptor sources, puts the
 * source back at its start. The shared loops getOrientationInternal and getTypeInternal then walk
 * the parsers, treating -1 and UNKNOWN as no answer. A null stream or buffer returns that
 * no-answer value without consulting any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * Runs one parser against a source captured by the implementing anonymous class, so the search
     * loop does not depend on the kind of source.
     */
    private interface OrientationReader {

        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeReader {

        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets a new buffered stream over the file descriptor returned by the rewinder's
     * rewindAndGet(). rewindAndGet() is called again after each attempt, so every parser goes through it.
     */
    public static int getOrientation(
            final List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder fileDescriptorRewinder,
            final ArrayPool byteArrayPool
    ) throws IOException {
        OrientationReader reader = new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                // Declared outside the try so the finally block can close it; it stays null if
                // opening the descriptor throws.
                RecyclableBufferedInputStream bufferedInputStream = null;

                int result;

                try {
                    // A fresh FileInputStream over the rewound descriptor gives this parser its
                    // own buffered view, starting from the descriptor's rewound position.
                    bufferedInputStream = new RecyclableBufferedInputStream(
                            new FileInputStream(
                                    fileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool
                    );
                    result = parser.getOrientation(bufferedInputStream, byteArrayPool);
                } finally {
                    if (bufferedInputStream != null) {
                        try {
                            // Close failures are swallowed so they never replace the parser's
                            // result or its exception.
                            bufferedInputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                    fileDescriptorRewinder.rewindAndGet();
                }

                return result;
            }
        };

        return getOrientationInternal(parsers, reader);
    }

    public static int getOrientation(
            final List<ImageHeaderParser> parsers,
            InputStream is,
            final ArrayPool byteArrayPool
    ) throws IOException {
        // A null stream has no header to read, so it reports -1, the same value used when no
        // parser recognizes the data.
        if (is == null) {
            return -1;
        } else {
            final InputStream stream;

            // mark/reset is needed to replay the header for every parser. Streams without mark
            // support are therefore wrapped in a buffered stream backed by the array pool.
            if (!is.markSupported()) {
                stream = new RecyclableBufferedInputStream(is, byteArrayPool);
            } else {
                stream = is;
            }

            // The mark limit is 5,242,880 bytes (5 MiB). Per the InputStream contract, a parser
            // that reads further before reset can leave the mark invalid, and reset then fails.
            stream.mark(5242880);
            OrientationReader reader = new OrientationReader() {
                @Override
                public int getOrientation(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getOrientation(stream, byteArrayPool);
                    } finally {
                        // Resetting in finally puts the stream back at the mark for the next
                        // parser, or for the caller, even when this parser throws.
                        stream.reset();
                    }
                }
            };

            return getOrientationInternal(parsers, reader);
        }
    }

    public static int getOrientation(
            final List<ImageHeaderParser> parsers,
            final ByteBuffer buffer,
            final ArrayPool byteArrayPool
    ) throws IOException {
        if (buffer == null) {
            return -1;
        } else {
            OrientationReader reader = new OrientationReader() {
                @Override
                public int getOrientation(ImageHeaderParser parser) throws IOException {
                    // The buffer is handed to each parser as is; nothing here restores its
                    // position between parsers.
                    return parser.getOrientation(buffer, byteArrayPool);
                }
            };

            return getOrientationInternal(parsers, reader);
        }
    }

    /**
     * Returns the first orientation other than -1. For example, parsers answering -1, 6 and 3
     * yield 6, and the third parser is never asked. An empty list, or all parsers answering -1,
     * gives -1. An IOException from any parser ends the search at once.
     */
    private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; i++) {
            int orientation = reader.getOrientation(parsers.get(i));

            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    public static ImageHeaderParser.ImageType getType(
            final List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder fileDescriptorRewinder,
            final ArrayPool byteArrayPool
    ) throws IOException {
        // Same descriptor handling as the orientation variant, but the parser's getType is called
        // without the array pool.
        TypeReader reader = new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream bufferedInputStream = null;

                ImageHeaderParser.ImageType type;

                try {
                    bufferedInputStream = new RecyclableBufferedInputStream(
                            new FileInputStream(
                                    fileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool
                    );

                    type = parser.getType(bufferedInputStream);
                } finally {
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException ex) {
                        }
                    }

                    fileDescriptorRewinder.rewindAndGet();
                }

                return type;
            }
        };

        return getTypeInternal(parsers, reader);
    }

    public static ImageHeaderParser.ImageType getType(
            final List<ImageHeaderParser> parsers,
            InputStream is,
            final ArrayPool byteArrayPool
    ) throws IOException {
        // A null stream reports UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            final InputStream stream;

            if (!is.markSupported()) {
                stream = new RecyclableBufferedInputStream(is, byteArrayPool);
            } else {
                stream = is;
            }

            // The same 5 MiB mark limit applies here as in the orientation path.
            stream.mark(5242880);
            TypeReader reader = new TypeReader() {
                @Override
                public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getType(stream);
                    } finally {
                        stream.reset();
                    }
                }
            };

            return getTypeInternal(parsers, reader);
        }
    }

    public static ImageHeaderParser.ImageType getType(
            final List<ImageHeaderParser> parsers,
            final ByteBuffer buffer
    ) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            TypeReader reader = new TypeReader() {
                @Override
                public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                    return parser.getType(buffer);
                }
            };

            return getTypeInternal(parsers, reader);
        }
    }

    /**
     * Same first-match rule as getOrientationInternal, with UNKNOWN as the no-answer value. For
     * example, UNKNOWN from the first parser and a concrete type from the second returns the
     * second; an empty list returns UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(
            final List<ImageHeaderParser> parsers,
            TypeReader reader
    ) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = reader.getType(parsers.get(i));

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
