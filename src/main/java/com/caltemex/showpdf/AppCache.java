/*
 * Keeps short strings Base64-encoded, through SharedPreferences with putSP and getSP and through a
 * file under external storage with putNO and getNO. getV turns Base64 back into UTF-8 text for
 * both. getNO reads the number through getNewNO, falls back to getOldNO, and writes a value found
 * there back with putNO.
 */
package com.caltemex.showpdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import srvSeal.Base64;

class AppCache
{
	private static final String SD = Environment.getExternalStorageDirectory() + File.separator;
	private SharedPreferences sp;

	public AppCache(Context context)
	{
		sp = context.getSharedPreferences(getV(""), Context.MODE_PRIVATE);
	}

	/**
	 * Returns the empty string when the key is absent or its stored value is empty, otherwise the
	 * decoded value.
	 */
	public String getSP(String key)
	{
		String str = sp.getString(key, "");
		if(TextUtils.isEmpty(str))
		{
			return str;
		}
		return getV(str);
	}

	/**
	 * Empty or null values are ignored and leave any stored value in place; commit writes
	 * synchronously, and encoding errors are swallowed.
	 */
	public void putSP(String key, String value)
	{
		if(TextUtils.isEmpty(value))
		{
			return;
		}
		try
		{
			String base = Base64.encodeToString(value.getBytes("utf-8"));
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(key, base);
			edit.commit();
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * Returns "" for empty input, a null decode result or an unsupported charset, so a caller
	 * cannot tell a failure from an empty value.
	 */
	private static String getV(String input)
	{
		if(TextUtils.isEmpty(input))
		{
			return "";
		}
		try
		{
			byte[] bytes = Base64.decode(input);
			if(bytes == null)
			{
				return "";
			}
			return new String(bytes, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return "";
	}



	/**
	 * Returns "" only when neither source yields a number; a number taken from getOldNO is stored
	 * with putNO before it is returned.
	 */
	public String getNO()
	{
		String no = getNewNO();
		if(!TextUtils.isEmpty(no))
		{
			return no;
		}
		no = getOldNO();
		if(TextUtils.isEmpty(no))
		{
			return "";
		}
		putNO(no);
		return no;
	}

	/**
	 * Reads the whole file in 2048-byte blocks and decodes it as Base64; a missing or empty file
	 * or a read error gives "".
	 */
	private String getNewNO()
	{
		String temp = "";
		File file = new File(SD + getV(""), getV(""));
		if (!file.exists() || file.length() <= 0)
		{
			return temp;
		}
		try
		{
			InputStream is = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[2048];
			int readlen = 0;
			while ((readlen = is.read(buff)) != -1)
			{
				bos.write(buff, 0, readlen);
			}
			is.close();
			bos.close();
			byte[] result = bos.toByteArray();
			String value = new String(result);
			temp = getV(value);
			return temp;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	private String getOldNO()
	{
		String temp = "";
		File file = new File(SD + getV(""), getV(""));
		if (!file.exists() || file.length() <= 0)
		{
			return temp;
		}
		try
		{
			InputStream is = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[2048];
			int readlen = 0;
			while ((readlen = is.read(buff)) != -1)
			{
				bos.write(buff, 0, readlen);
			}
			is.close();
			bos.close();
			byte[] result = bos.toByteArray();
			String value = new String(result);
			temp = getV(value);
			return temp;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public void putNO(String no)
	{
		try
		{
			// A missing directory and file are created first; FileOutputStream then truncates the
			// file, so an empty or null number leaves it empty, and any IOException is ignored.
			File dirF = new File(SD + getV(""));
			File file = new File(SD + getV(""), getV(""));
			if (!dirF.exists())
			{
				dirF.mkdirs();
			}
			if (!file.exists())
			{
				file.createNewFile();
			}
			String base = "";
			if(!TextUtils.isEmpty(no)){
				base = Base64.encodeToString(no.getBytes("utf-8"));
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(base.getBytes());
			fos.flush();
			fos.close();
		}
		catch (IOException e)
		{
		}
	}
}
