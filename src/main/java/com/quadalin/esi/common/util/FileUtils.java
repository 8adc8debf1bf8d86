/*
 * Static file helpers for appending a line, reading files as bytes or text, copying files and
 * streams, locating a per-user data directory and moving files with retries. No state is shared
 * besides constants and the logger; appendLine and readAllBytes wrap IOException in
 * RuntimeException while the other I/O methods let it propagate.
 */
package com.quadalin.esi.common.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {
    private static final Logger LOG = LoggerFactory.getLogger(FileUtils.class);

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Upper bound on the bytes asked of each transferTo call in copyFile; the loop keeps calling
	 * until the whole source size has been moved.
	 */
	private static final int CHANNEL_TRANSFER_CHUNK_SIZE = 67076096;

	public static void appendLine(String filePath, String line) {
		try {
			// FileWriter with append set to true adds to the end of an existing file or creates
			// it; closing the PrintWriter in finally flushes the buffer and closes the file.
			PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(filePath, true)));
			try {
				writer.println(line);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static String readFileAsString(String filePath, Charset charset) throws IOException {
		byte[] encoded = Files.readAllBytes(Paths.get(filePath));
		if(charset == null) charset = Charset.defaultCharset();
		return charset.decode(ByteBuffer.wrap(encoded)).toString();
	}

	@SuppressWarnings("resource")
	public static void copyFile(File sourceFile, File targetFile) throws IOException {
		FileInputStream inputStream = new FileInputStream(sourceFile);
		FileChannel source = inputStream.getChannel();
		FileOutputStream outputStream;
		try {
			// If the target cannot be opened, the source channel and stream are closed here
			// because the finally block below is not yet in effect.
			outputStream = new FileOutputStream(targetFile);
		} catch (IOException e) {
			source.close();
			inputStream.close();
			throw e;
		}
		FileChannel destination = outputStream.getChannel();
		try {
			long physicalFileSize = source.size();
			// transferTo may move fewer bytes than asked, so the position advances by the count it
			// returns until it reaches the size read at the start.
			for (long startPosition = 0; startPosition < physicalFileSize;) {
				long byteCountTransferred = source
						.transferTo(startPosition, CHANNEL_TRANSFER_CHUNK_SIZE, destination);
				startPosition += byteCountTransferred;
			}
		}
		finally {
			if (source != null) {
				source.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (destination != null) {
				destination.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	public static long copyStream(InputStream input, OutputStream output) throws IOException {
		long count = 0;
		int n;
		byte[] buffer = new byte[BUFFER_SIZE];
		// Loops until read returns no bytes, which is -1 at end of stream; neither stream is
		// flushed or closed here, so that stays with the caller.
		while ((n = input.read(buffer)) > 0) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	public static byte[] readAllBytes(String filePath) {
		try {
			return Files.readAllBytes(new File(filePath).toPath());
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	 public static Path getDataDirectory() {
	        Path userHome = Paths.get(System.getProperty("user.home"));
	        Path appRoot = userHome.resolve(".twcloud");
	        return appRoot.resolve("19.0");
	    }
	 /**
     * Moves a file, retrying when the move fails.
     */
    public static void moveWithRetry(File source, File target, int attemptCount, long millis) throws IOException {
        IOException moveException = null;
        for (int i = 1; i <= attemptCount; i++) {
            try {
            	// Cleared at the start of each attempt so a later success leaves nothing to
            	// rethrow, while after the final failure the last IOException is thrown; with an
            	// attemptCount of 0 no move is tried and nothing is thrown.
            	moveException = null;
                Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                break;
            }
            catch (IOException e) {
            	moveException = e;
                if (i < attemptCount) {
                    try {
                        Thread.sleep(millis);
                        LOG.warn("Attempt to rename count " + i + " file: " + target.getAbsolutePath());
                    }
                    catch (InterruptedException ex) {
                        // An interrupt cuts the wait short, restores the interrupt flag and goes
                        // on to the next attempt.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        if (moveException != null) {
        	throw moveException;
        }
    }
}
