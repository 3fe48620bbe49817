/*
 * Debug logging helper: d() writes to logcat with the tag suffixed by the current time, and
 * loading the class creates DIR and starts a logcat process that copies log output into
 * dianjulog.txt. When printAip is true, saveAipAndJpg and copyFile keep document snapshots in a
 * per-day subdirectory of DIR, and switchAipToJpg renders at most two pages of a snapshot as JPEGs
 * beside it. All paths are built by appending to DIR, which ends with a separator.
 */
package com.caltemex.log;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.caltemex.showpdf.DJContentView;
import com.caltemex.showpdf.DJSOInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志管理类。<br/>
 * 1.生成logcat日志文件dianjulog.txt。<br/>
 * 2.aip、jpg保存。<br/>
 */
public class DJLog
{
	/**
	 * Eight-digit day stamp that names the per-day subdirectory for snapshots.
	 */
	private final static SimpleDateFormat	dayFormat		= new SimpleDateFormat( "yyyyMMdd" );
	private final static SimpleDateFormat	timeFormat		= new SimpleDateFormat( "yyyyMMddHHmmss" );

	private final static String				DIR				= Environment.getExternalStorageDirectory() + File.separator + "dianjulog" + File.separator;
	private final static String				logFilePath		= DIR + "dianjulog.txt";

	/**
	 * 默认值:true。<br/>
	 * 是否使用DJLog进行log打印。<br/>
	 */
	private static boolean					printLog		= true;
	/**
	 * 默认值:true。<br/>
	 * 在SD卡进行存储，利于查看。<br/>
	 */
	private static boolean					generateFile	= true;
	/**
	 * 默认值：false。<br/>
	 * 是否保存文件aip、jpg。<br/>
	 */
	private static boolean					printAip		= false;

	static
	{
		// 生成目录
		File f = new File( DIR );
		if ( ( !f.exists() ) || ( f.isFile() ) )
		{
			f.mkdirs();
		}

		// 得到log文件
		if ( generateFile )
		{
			try
			{
				// The spawned logcat keeps appending to logFilePath by itself; if it cannot be
				// started, the error is only printed.
				Runtime.getRuntime().exec( "logcat -f " + logFilePath );
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the log only when it exists and is empty, for example when logcat wrote nothing, so
	 * a non-empty log is always kept.
	 */
	public static void clean0File()
	{
		if ( generateFile )
		{
			File file = new File( logFilePath );
			if ( file.exists() && file.length() <= 0 )
				file.delete();
		}
	}

	/**
	 * filePath must not be null because endsWith is called on it; only an .ofd or .OFD ending
	 * switches the snapshot name from .aip to .ofd.
	 */
	public static void saveAipAndJpg( String filePath, DJContentView contentView )
	{
		if ( !printAip )
			return;

		if ( contentView == null )
		{
			d( "DJLog", "DJLog.saveAipAndJpg失败 contentView=null" );
			return;
		}

		String time1Str = getTime1();
		String time2Str = getTime2();

		// 生成目录
		String logDir = DIR + time1Str + File.separator;
		// 用户名
		String userName = contentView.getCurrUserName();
		// An empty name becomes null, which concatenation writes as the text null, giving names
		// like stamp_null.aip.
		if ( TextUtils.isEmpty( userName ) )
			userName = null;

		// aip名字
		String aipName = time2Str + "_" + userName + ".aip";
		if ( filePath.endsWith( ".ofd" ) || filePath.endsWith(".OFD"))
		{
			aipName = time2Str + "_" + userName + ".ofd";
		}

		// 保存aip
		d( "DJLog", "DJLog.saveAipAndJpg日志调用testSaveFileEx" );
		contentView.testSaveFileEx( logDir + aipName, 0 );

		// 保存jpg
		String headJpgName = time2Str + "_" + userName + "_";
		// Passing time1Str as the directory puts the JPEGs in the same day folder as the snapshot.
		switchAipToJpg( logDir + aipName, time1Str, headJpgName );
	}

	public static void copyFile( String filePath, String userName )
	{
		if ( !printAip )
			return;

		if ( TextUtils.isEmpty( filePath ) )
		{
			d( "DJLog", "copyFile失败_filePath=null" );
			return;
		}
		File file = new File( filePath );
		if ( !file.exists() )
		{
			d( "DJLog", "copyFile失败_文件不存在" );
			return;
		}
		String time1 = getTime1();
		String time2 = getTime2();
		String logDir = DIR + time1 + File.separator + time2 + "_" + userName + "_copy";

		// Only lowercase .aip, .pdf and .ofd endings are copied, to stamp_user_copy plus that
		// extension; any other ending is logged and skipped.
		if ( filePath.endsWith( ".aip" ) )
		{
			logDir = logDir + ".aip";
		}
		else if ( filePath.endsWith( ".pdf" ) )
		{
			logDir = logDir + ".pdf";
		}
		else if ( filePath.endsWith( ".ofd" ) )
		{
			logDir = logDir + ".ofd";
		}
		else
		{
			d( "DJLog", "copyFile失败_文件格式错误" );
			return;
		}

		copyFile1( filePath, logDir );
	}

	public static void d( String tag, String msg )
	{
		// The tag becomes tag_ plus the 14-digit time, for example DJLog_ followed by the seconds
		// stamp.
		if ( printLog )
			Log.d( getLogUUID_Time2(tag), msg );
	}

	private static String getTime1()
	{
		return dayFormat.format( new Date() );
	}

	private static String getTime2()
	{
		return timeFormat.format( new Date() );
	}

	private static String getLogUUID_Time2( String tag )
	{
		return tag + "_" + getTime2();
	}

	/**
	 * Copies in 1024-byte chunks and closes both streams in finally; a failure shows up only as an
	 * exception, never as a false return.
	 */
	private static boolean saveTo( InputStream is, String desFileName ) throws IOException
	{
		File to = new File( desFileName );
		OutputStream os = new FileOutputStream( to );
		try
		{
			int len = 0;
			byte[] buffer = new byte[ 1024 ];
			while ( ( len = is.read( buffer ) ) != -1 )
			{
				os.write( buffer, 0, len );
			}
			os.flush();
		}
		finally
		{
			is.close();
			os.close();
		}
		return true;
	}

	/**
	 * Returns false when the source is missing, is not a regular file, or the copy throws, and
	 * true after a full copy.
	 */
	private static boolean copyFile1( String srcFileName, String destFileName )
	{
		File srcFile = new File( srcFileName );
		if ( !srcFile.exists() || !srcFile.isFile() )
		{
			return false;
		}
		try
		{
			InputStream ins = new FileInputStream( srcFile );
			return saveTo( ins, destFileName );
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		return false;
	}

	private static void switchAipToJpg( String aipPath, String dir, String fileHead )
	{
		if ( TextUtils.isEmpty( aipPath ) )
		{
			DJLog.d( "DJLog", "switchAipToJpg失败_aipPath=null" );
			return;
		}

		DJSOInterface mSOInterface = new DJSOInterface();

		int openRes;
		// .aip and .ofd files open through openTempFile and .pdf through openFile; a result of
		// zero or less counts as failure.
		if ( aipPath.endsWith( ".aip" ) )
		{
			openRes = mSOInterface.openTempFile( aipPath );
		}
		else if ( aipPath.endsWith( ".pdf" ) )
		{
			openRes = mSOInterface.openFile( aipPath );
		}
		else if ( aipPath.endsWith( ".ofd" ) )
		{
			openRes = mSOInterface.openTempFile( aipPath );
		}
		else
		{
			DJLog.d( "DJLog", "switchAipToJpg失败_未知文件格式aipPath=" + aipPath );
			return;
		}

		if ( openRes <= 0 )
		{
			DJLog.d( "DJLog", "switchAipToJpg失败_打开文件失败openRes=" + openRes + ";aipPath=" + aipPath );
			return;
		}

		int pageCount = mSOInterface.getPageCount();
		// At most two images are written: a five-page file yields pages 0 and 1 as fileHead0.jpg
		// and fileHead1.jpg.
		if ( pageCount > 2 )
			pageCount = 2;

		for ( int i = 0; i < pageCount; i++ )
		{
			String jpgLogPath1 = DIR + dir + File.separator + fileHead + i + ".jpg";
			Bitmap bitmap = mSOInterface.getBitmap( i, 0, 0, 1.0F, 1 );
			saveJpg( bitmap, jpgLogPath1 );
		}
		mSOInterface.saveFile( "" );
	}

	/**
	 * Writes a JPEG at quality 100; only IOException is caught, so bm must not be null.
	 */
	private static void saveJpg( Bitmap bm, String jpgPath )
	{
		try
		{
			FileOutputStream out = new FileOutputStream( jpgPath );

			bm.compress( Bitmap.CompressFormat.JPEG, 100, out );
			out.close();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
}
