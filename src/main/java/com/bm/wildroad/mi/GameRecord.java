/*
 * Saves, loads and deletes a named game state, using a GameSave object to read and write its own
 * fields. Every method first asks whether external storage reports mounted. If it does, the file
 * sits under the fixed sdpath directory. If not, it sits in the private files directory of the
 * activity held in CustomUnityPlayerActivity._cupActivity, which must be set before that branch
 * runs. saveGame and loadGame catch every exception and report it only as a false return, so a
 * failed save looks the same as a missing file.
 */
package com.bm.wildroad.mi;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class GameRecord 
{
	  static final String sdpath ="/sdcard/jnmo/";
	  static final String PATH_STRING = "/data/data/jnmo.hzxd.com/files/";
	
      public static boolean saveGame(String name,GameSave obj)
      {
     	 boolean saved=false;
     	 OutputStream outstream=null;
     	 try
     	 {
     		 // The storage state is checked on every call, so a save made while the card was
     		 // mounted is not found by a later load made while it is not, and the reverse.
     		 if (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
     		 {
     			 String filepath=sdpath+name;
     			 
     			 
     			 Log.v("System", "have SD card");
     			 
     			File path = new File(sdpath);
         	 	File f=new File(filepath);
         		
         	 	// mkdirs also creates missing parent directories, and its result is not checked;
         	 	// if it fails, the stream open below throws and the method returns false.
         	 	if(!path.exists())
         	 	{
         	 		path.mkdirs();
         	 	}
     			
         	 	if(!f.exists())
         	 	{
    				f.createNewFile();
    			}
     			// Opening a FileOutputStream truncates an existing file, so each save replaces the
     			// previous one rather than appending to it.
     			outstream=new FileOutputStream(f);
     			ObjectOutputStream objout=new ObjectOutputStream(outstream);
     			// The GameSave writes whatever format it chooses, and its loadfile must read the
     			// fields back in the same order.
     			obj.writefile(objout);
     			objout.flush();
    			outstream.close();
     		 }
     		else
     		{

     			
     			// MODE_PRIVATE overwrites any existing file of this name in the app's own files
     			// directory.
     			outstream = CustomUnityPlayerActivity._cupActivity.openFileOutput(name, Activity.MODE_PRIVATE);
     			ObjectOutputStream objout=new ObjectOutputStream(outstream);
     			obj.writefile(objout);
     			
     			objout.flush();
     			outstream.close();
     		}
     		// Reached only when every write and close above succeeded; any exception skips it and
     		// leaves saved false.
     		saved=true;
     	 	
     	 }
     	 catch(Exception ex)
     	 {
     		 
     	 }
     	 finally
     	 {
     		 // Closes the stream when an exception skipped the close in the try block, and ignores
     		 // any error from closing it.
     		 try{if(outstream!=null)outstream.close();}catch(Exception ex){}
     	 }
     	 return saved;
      }
      public static boolean loadGame(String name,GameSave obj)
      {
     	  boolean loaded=false;
     	  InputStream instream=null;
     	  try
     	  {
     		 if (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
     		 {
     			 String filepath=sdpath+name;
     			 
     			 
    			 Log.v("System", "have SD card");

     			File path = new File(sdpath);
         	 	File f=new File(filepath);
         	 	
         	 	boolean dirExists=path.exists();
         	 	boolean fileExists=f.exists();
         	 	// When the directory or the file is missing, obj is left untouched and the method
         	 	// returns false.
         	 	if(dirExists && fileExists)
         	 	{
         	 	instream=new FileInputStream(f);
             	ObjectInputStream objin=new ObjectInputStream(instream);
     			obj.loadfile(objin);
     			objin.close();
     			instream.close();
     			loaded=true;
    			}
    			else
    			{
    				loaded=false;
    			}
     			
     			
     		 
     		 }
     		else
     		{


     			// If no file of this name exists, openFileInput throws, the exception is caught,
     			// and the method returns false.
     			instream = CustomUnityPlayerActivity._cupActivity.openFileInput(name);
     			ObjectInputStream objin=new ObjectInputStream(instream);
     			obj.loadfile(objin);
     			objin.close();
     			instream.close();
     			loaded=true;
     		}
     		  		
     		
     		
     	  }
     	  catch(Exception ex){}
     	  finally
     	  {
     		 try{if(instream!=null)instream.close();}catch(Exception ex){}
     	  }
     	  return loaded;
      }
      /**
       * Returns nothing, and ignores the result of delete, so callers cannot tell whether a file
       * was removed.
       */
      public static void deleteData(String name)
      {
    	  if (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
 		      {
 			 String filepath=sdpath+name;
 			
			 Log.v("System", "have SD card");

 			File path = new File(sdpath);
     	 	File f=new File(filepath);
     	 	
     	 	boolean dirExists=path.exists();
     	 	boolean fileExists=f.exists();
     	 	if(dirExists && fileExists)
     	 	{
     	 	  f.delete();
     	 	}
 		 
 		       }
    	  else{
    		  
    		  
    		    // Builds the same path that openFileOutput and openFileInput use for this name.
    		    String filepath=CustomUnityPlayerActivity._cupActivity.getFilesDir()+"/"+name;
  			
			 Log.v("System", "have no card");

 			File path = CustomUnityPlayerActivity._cupActivity.getFilesDir();
     	 	File f=new File(filepath);
     	 	
     	 	boolean dirExists=path.exists();
     	 	boolean fileExists=f.exists();
     	 	if(dirExists && fileExists)
     	 	{
     	 	  f.delete();
     	 	 Log.v("System", "delete data");
     	 	}
    		  
    	  }
    	  
    	  
      }
   
}
