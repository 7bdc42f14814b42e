/*
 * Reads a file from the Android assets through a Context instead of libGDX's own lookup, returning
 * a stream that has already skipped the first mOffset bytes.
 */
package com.prisanex.hai.thunder3;

import android.content.Context;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

/*
 * 读取AssetDirectory内的文件,只需要用到其中的read()函数。
 */
public class FileReader extends FileHandle {

	private Context mContext;
	private String mFilePath;
	private int mOffset;// 读取时跳过的字节数

	public FileReader(String filePath, Context context, int offset) {
		// 在assets文件夹内读取文件需要相对路径，即相对于assets。
		super(filePath);
		mFilePath = filePath;
		mContext = context;
		mOffset = offset;
	}

	public InputStream read() {
		InputStream inputStream = null;
		try {
			// If open fails, null is returned; a failing skip still returns the opened stream.
			inputStream = mContext.getAssets().open(mFilePath);
			inputStream.skip(mOffset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

}
