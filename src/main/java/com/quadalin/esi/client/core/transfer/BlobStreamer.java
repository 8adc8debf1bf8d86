package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.stream.future.SenderFuture;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sends one cached blob file over the "blob" stream in chunks of at most maxBufSizeInBytes; chunk
 * i (from 1) is the i-th slice of the file. The counterpart of BlobCacher.
 */
public class BlobStreamer extends SenderFuture {

	private final RandomAccessFile file;
	private final BlobInfo info;
	private final int maxBufSize;
	private final long length;

	public BlobStreamer(RandomAccessFile file, BlobInfo info, int maxBufSizeInBytes) throws IOException {
		this.file = file;
		this.info = info;
		this.maxBufSize = maxBufSizeInBytes;
		this.length = file.length();
	}

	@Override
	public int getTotalIndex() {
		return (int) ((length + maxBufSize - 1) / maxBufSize);
	}

	@Override
	public synchronized Object read(int index) throws IOException {
		long position = (long) (index - 1) * maxBufSize;
		byte[] chunk = new byte[(int) Math.min(maxBufSize, length - position)];
		file.seek(position);
		file.readFully(chunk);
		return chunk;
	}

	@Override
	public void setInfo(Object infoFromRemote) {
	}

	@Override
	public void complete(Object endResult) {
		setCompleted();
	}

	@Override
	public String getDescription() {
		return "sending blob id: " + info.getID() + " from local to server";
	}
}
