/*
 * Runs one upload of the saved stat file off the calling thread, using SessionUtils.mContext,
 * which init sets before starting it.
 */
package com.galvivia.steam.stat.utils;

class UploadDataThread extends Thread {      
    @Override  
    public void run() {  
    	 SessionUtils.dataToServer(SessionUtils.mContext);
    }  
}
