/*
 * Reads an InputStream fully into a String and closes it; gzip streams are read line by line,
 * other streams through a 1024-char buffer as UTF-8, and a null stream yields an empty string.
 */
package se.solvetec.android.bob.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.zip.GZIPInputStream;

/**
 * Convenient methods that simplify working with streams.
 */
public class StreamUtils {

	/**
	 * Reads the given stream to a string.
	 * @param is The stream to read.
	 * @return The read string.
	 * @throws IOException If reading the stream fails.
	 */
    public static String readToString(InputStream is) throws IOException  {
		String res = "";
		if (is instanceof GZIPInputStream)  {
			res = readGzipToString((GZIPInputStream) is);
		}
		else if (is != null)  {
			is.mark(Integer.MAX_VALUE);
	        final Writer writer = new StringWriter();
	        final char[] buffer = new char[1024];
	        try {
	            // Decoded as UTF-8, whereas the gzip path uses the platform default charset.
	            final Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	            int n;
	            while ((n = reader.read(buffer)) != -1) {
	                writer.write(buffer, 0, n);
	            }
	        } finally {
	        	// Closed in finally so the stream is released even when a read throws; callers
	        	// cannot reuse it afterwards.
	        	is.close();
	        }
	        res = writer.toString();
		}

        return res;
    }

    private static String readGzipToString(GZIPInputStream in) throws IOException  {
        InputStreamReader is = new InputStreamReader(in);
        BufferedReader br = new BufferedReader(is);

        StringBuilder sb = new StringBuilder();

        try {
            // readLine drops line terminators, so lines are joined without newlines: "a\nb" comes
            // back as "ab".
            String read = br.readLine();
            while (read != null) {
                sb.append(read);
                read =br.readLine();
            }
        } finally {
            in.close();
        }
        return sb.toString();
    }

}
