package app.game;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Stores Java-serialized objects in the app's private files, one file per key; errors are logged,
 * never thrown.
 */
public class ObjectStore {

	/**
	 * Reads a serialized object from the app's private file.
	 * @param context context
	 * @param key name of the file to read
	 */
	public static Object read(Context context, String key) {
		// Returns null when the file is missing or cannot be deserialized, so callers cannot tell
		// an absent key from a stored null.
		return readObject(context, key);
	}

	/**
	 * Serializes the object into the app's private file.
	 * @param context context
	 * @param key name of the file to write
	 * @param value object
	 */
	public static void write(Context context, String key, Object value) {
		writeObject(context, key, value);
	}

	private static FileOutputStream openOutput(Context context, String fileName)
			throws FileNotFoundException {
		return context.openFileOutput(fileName,
				android.content.Context.MODE_PRIVATE);
	}

	private static FileInputStream openInput(Context context, String fileName)
			throws FileNotFoundException {
		return context.openFileInput(fileName);
	}

	/**
	 * The value must be Serializable; otherwise the failure is only logged and the file may be
	 * left empty or partial.
	 */
	private static void writeObject(Context context, String key, Object value) {
		FileOutputStream fos = null;
		ObjectOutputStream os = null;
		try {
			fos = openOutput(context, key);
			os = new ObjectOutputStream(fos);
			os.writeObject(value);
		} catch (Exception e) {

			GameLog.log(e.getMessage());

		} finally {
			// The object stream is flushed and closed before the file stream under it.
			closeQuietly(null, os);
			closeQuietly(null, fos);
		}
	}

	private static Object readObject(Context context, String key) {
		ObjectInputStream is = null;
		FileInputStream inputStream = null;
		try {
			try {
				inputStream = openInput(context, key);
				is = new ObjectInputStream(inputStream);
				return is.readObject();
			} catch (Exception e) {
				try {
					throw new Exception(e + "");
				} catch (Exception e2) {
					GameLog.log( e2.getMessage());
				}
				return null;
			}
		} finally {
			// The file stream is closed too, for when the object stream could not be made on it.
			closeQuietly(is, null);
			closeQuietly(inputStream, null);
		}
	}

	/**
	 * Either argument may be null; a close failure on one stream does not stop the other from
	 * being closed.
	 */
	private static void closeQuietly(InputStream is, OutputStream os) {
		try {
			if (is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (os != null) {
				os.flush();
				os.close();

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
