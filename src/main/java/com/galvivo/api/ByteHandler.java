package com.galvivo.api;

/** 字符处理类
 */
public interface ByteHandler {

	
	/** 加密
	  * @param input
	  * @param encrykey
	  * @return 字符串
	 */
	public String encrypt(String input, String encrykey); 
	/** 解密
	  * @param input
	  * @param encrykey
	  * @return 字符串
	 */
	public String decrypt(String input, String encrykey);

}
