/*
 * Appends user operations to dianjuoperatelog.txt in the dianjulog folder on external storage, one
 * timestamped line per printLog call. Loading the class creates the folder and an empty file, and
 * while enabled is false printLog returns at once.
 */
package com.caltemex.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DJOperateLog
{

	private static String	logDir	= Environment.getExternalStorageDirectory() + File.separator + "dianjulog" + File.separator;
	private static String	logFile	= "dianjuoperatelog.txt";
	private static boolean	enabled	= false;

	private static SimpleDateFormat	dateFormat	= new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

	static
	{
		File f = new File( logDir );
		if ( !f.exists() )
		{
			f.mkdirs();
		}

		File nf = new File( logDir, logFile );
		if ( !nf.exists() )
		{
			try
			{
				nf.createNewFile();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
	}

	public static void printLog( String userName, String con )
	{
		if ( !enabled )
			return;
		// A blank user name is logged as 未登录; each line reads "yyyy-MM-dd HH:mm:ss: 用户<name>,con"
		// followed by a newline.
		con = handleCon(TextUtils.isEmpty( userName ) ? "未登录" : userName, con);
		try
		{
			File file = new File( logDir, logFile );
			// The file is opened in append mode on every call and closed in finally, so earlier
			// lines are kept.
			FileOutputStream fos = new FileOutputStream( file, true );
			try
			{
				fos.write( con.getBytes() );
				fos.flush();
			}
			finally
			{
				fos.close();
			}
		}
		catch ( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}

	private static String handleCon( String userName, String con )
	{
		return dateFormat.format( new Date() ) + ": 用户<" + userName + ">," + con + "\n";
	}
}
