package com.galvivo.api;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/** 读写流工具类
 */
public class IoUtil {

	/** 	
	 * 读取流
	 * @param filePath 文件路径
	 * @return  流中得到的字符串
	 */
	public static String reader(String filePath) {
		// Stays null if the file cannot be opened or read; otherwise it ends as the file's text.
		String str = null;
		BufferedReader bufReader = null;
		FileReader fr = null;
		try {
		    fr = new FileReader(filePath);
		    StringBuffer sbf = new StringBuffer();
		    bufReader = new BufferedReader(fr);
		    try {
		        int c;
		        while ((c = bufReader.read()) != -1) {
		            sbf.append((char) c);
		        }
		        str = sbf.toString();
		    } catch (IOException e) {
		        e.printStackTrace();
		        str = null;
		    }
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		} finally {
		    // The buffered reader is closed first; closing the FileReader afterwards is a second
		    // close on the same stream, which close() tolerates.
		    close(bufReader);
		    close(fr);
		}
		return str;
	}
	
	/**
	 * 写流
	 * @param filePath 文件路径
	 * @param content 写入文件的内容
	 * @return 是否写入成功
	 */
	public static boolean writer(String filePath,String content){
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			File file=new File(filePath);
			if(!file.exists()){
				// FileWriter would create the file anyway; it truncates existing content rather
				// than appending.
				file.createNewFile();
			}
			fw=new FileWriter(file);
			bw=new BufferedWriter(fw);
			bw.write(content);
			bw.flush();
			fw.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally{
			close(bw);
			close(fw);
		}
	}
	/** 
	 * 关闭流与IO流
	 * @param closeable
	 */
	private static void close(Closeable closeable){
		try{
			if (closeable != null) {
			    closeable.close();
			}
		}catch (IOException e) {
		    e.printStackTrace();
		}
	}

}
