package com.zj.fennetor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in a SharedPreferences file, each under its key as the Base64 text
 * of its Java serialization, so a screen can show the last reply before a new one arrives.
 */
public class SharePreferencesChcahe {

	private SharedPreferences preferences;

	public SharePreferencesChcahe(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean contain(String key) {
		return preferences.contains(key);
	}

	/**
	 * The object and everything it holds must be Serializable; on failure nothing is stored.
	 */
	public void putBean(String key, Object bean) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(bean);
			out.close();
			preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the key is absent or the stored text no longer reads back.
	 */
	public Object getBean(String key) {
		String text = preferences.getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			Object bean = in.readObject();
			in.close();
			return bean;
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
