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
	
      public static void saveGame(String name,GameSave obj)
      {
     	 try
     	 {
     		 if (Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
     		 {
     			 String filepath=sdpath+name;
     			 
     			 
     			 Log.v("System", "have SD card");
     			 
     			File path = new File(sdpath);
         	 	File f=new File(filepath);
         		
         	 	if(!path.exists())
         	 	{
         	 		path.mkdirs();
         	 	}
     			
         	 	if(!f.exists())
         	 	{
    				f.createNewFile();
    			}
     			FileOutputStream fout=new FileOutputStream(f);
     			ObjectOutputStream objout=new ObjectOutputStream(fout);
     			obj.writefile(objout);
     			objout.flush();
    			fout.close();
     		 }
     		else
     		{

     			
     			OutputStream outstream = CustomUnityPlayerActivity._cupActivity.openFileOutput(name, Activity.MODE_PRIVATE);
     			ObjectOutputStream objout=new ObjectOutputStream(outstream);
     			obj.writefile(objout);
     			
     			objout.flush();
     			outstream.close();
     		}
     		 
     	 	
     	 }
     	 catch(Exception ex)
     	 {
     		 
     	 }
     	 
      }
      public static boolean loadGame(String name,GameSave obj)
      {
     	  boolean loaded=false;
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
         	 	if(dirExists && fileExists)
         	 	{
         	 	FileInputStream fin=new FileInputStream(f);
             	ObjectInputStream objin=new ObjectInputStream(fin);
     			obj.loadfile(objin);
     			objin.close();
     			fin.close();
     			loaded=true;
    			}
    			else
    			{
    				loaded=false;
    			}
     			
     			
     		 
     		 }
     		else
     		{


     			InputStream instream = CustomUnityPlayerActivity._cupActivity.openFileInput(name);
     			ObjectInputStream objin=new ObjectInputStream(instream);
     			obj.loadfile(objin);
     			objin.close();
     			instream.close();
     			loaded=true;
     		}
     		  		
     		
     		
     	  }
     	  catch(Exception ex){}
     	  return loaded;
      }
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
