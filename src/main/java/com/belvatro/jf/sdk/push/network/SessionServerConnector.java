/*
 * Keeps one TCP connection to a session server, plus a background thread that reads
 * length-prefixed TLV frames from it. createSocket tries the given "host:port" entries in order
 * and starts a new receive thread for each connection it opens. That thread reassembles frames,
 * acknowledges push-service frames and passes each frame to the callback. When the stream ends or
 * fails, the thread closes the socket and nulls the socket and stream fields, which closeSocket
 * and isAlive also use from other threads.
 */
package com.belvatro.jf.sdk.push.network;

import com.belvatro.jf.sdk.push.avenue.TlvFrame;
import com.belvatro.jf.sdk.push.avenue.TlvFrameUtil;
import com.belvatro.jf.sdk.push.callback.MessageReceiveCallback;
import com.belvatro.jf.sdk.push.util.ByteConvert;
import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SessionServerConnector {
	
    static final String TAG = SessionServerConnector.class.getSimpleName();
    
    Socket mSocket;
    OutputStream out;
    InputStream in;
    /**
     * Scratch buffer for one read pass. Bytes are copied into the accumulating stream afterwards,
     * so frames longer than this buffer are still assembled.
     */
    byte[] readBuff = new byte[10000];
    
    MessageReceiveCallback mMessageReceiveCallback;
    
    public SessionServerConnector(MessageReceiveCallback callback) {
    	mMessageReceiveCallback = callback;
    }
    
    /**
     * Splits the entry at ":" into host and port, and returns true without reconnecting when a
     * live socket already exists. Nagle's algorithm is turned off so small frames go out at once,
     * and linger 5 makes close wait up to 5 s for unsent data. On IOException the partly opened
     * socket is closed and false is returned, so the caller can try the next entry.
     */
    private boolean createSocket(String[] servers, int i) {
    	
    	boolean isSuccess = true;
    	
    	String values[] = StringUtils.splitString(servers[i], ":");
    	PushLog.info(TAG, "creating socket " + servers[i] + " ..." );
		try {
	    	
			if (isAlive()) {
				PushLog.info(TAG, "socket is already started");
				return true;
			}
			mSocket = new Socket();
        	mSocket.setTcpNoDelay(true);
        	mSocket.setSoLinger(true, 5);
			mSocket.connect(new InetSocketAddress(values[0], Integer
					.parseInt(values[1])), 1000 * 5);
        	out = mSocket.getOutputStream();
        	in = mSocket.getInputStream();
        	
        	// A thread still alive here only causes a warning; the new thread is started
        	// regardless and the field then refers to it alone.
        	if (mMessageReceiveThread != null && mMessageReceiveThread.isAlive()) {
        		PushLog.warn(TAG, "receive thread is still alive in createSocket");
        	}
        	mMessageReceiveThread = new Thread(receiverRunnable);
        	mMessageReceiveThread.start();
        	
        	PushLog.info(TAG, "create socket ok");
		} catch (IOException e) {
			PushLog.exception("@createSocket exception",e);
			
			if (mSocket != null) {
				try {
					mSocket.close();
				} catch (IOException e1) {
				}
			}
			mSocket = null;
			isSuccess = false;
        }
        return isSuccess;
    }
    
    private Thread mMessageReceiveThread;
    
    /**
     * Reads the 4-byte int at off through ByteConvert, or returns -1 when fewer than 4 bytes
     * remain there. Callers pass the frame start + 4, so a frame's total length sits in its bytes
     * 4 to 7.
     */
    final int readFrameLen(byte[] buf, int off) {
		if (buf.length < off + 4)
			return -1;
		int len = ByteConvert.bytesToInt(buf, off);
		PushLog.debug(TAG, "frame length: " + len);
		return len;
	}

    private Runnable receiverRunnable = new Runnable() {
    	
		public void run() {
			
			PushLog.info(TAG, "receive thread started, thread id="+Thread.currentThread().getId());
			
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try {
				
				int size;
				int read_count = 0;
				InputStream is = in;
				int msg_len = -1;//when msg_len>=0 the length of the pending frame is already known
				
				// Each pass reads until at least 8 bytes are buffered and waits until the whole
				// pending frame is in. It then decodes every complete frame and keeps the
				// remainder. Example: 30 bytes holding a 20-byte frame decode that frame; if the
				// next header says 16, the loop stops with 10 bytes kept and msg_len set to 16, so
				// the next pass reads until 16 bytes are buffered.
				while (true) {
					
					while (true) {
						read_count = 0;
						while (true) {
							// Blocking read: EOF, or a socket closed by closeSocket, ends the
							// thread through the catch block.
							size = is.read(readBuff, read_count,
									readBuff.length - read_count);
							if (size != -1) {
								read_count += size;
							} else {
								throw new Exception("Read EOF");
							}
							
							// Eight bytes are enough to cover the length field at bytes 4 to 7.
							if (bout.size() + read_count < 8) {
								continue;
							} else {
								break;
							}
						}

						bout.write(readBuff, 0, read_count);
						
						PushLog.debug(TAG, "Receive Buffer:" + read_count);
						if (msg_len<0) {
					    	msg_len = readFrameLen(bout.toByteArray(), 4);
					    	// A negative length sends control back to reading without consuming
					    	// anything.
					    	if (msg_len<0) {
					    		continue;
					    	}
					    }
						
						final int rcv_len = bout.size();
						if (msg_len > rcv_len ) {
							PushLog.debug(TAG, "Read not enough");
							continue;
						}
						
						break;
					}
					
					
					
					int end_offset = 0;
					byte[] rcv_message = bout.toByteArray();
				    while (end_offset < rcv_message.length) {
				    	
				    	// Keeps a length already read in an earlier pass; otherwise it reads the
				    	// header of the current frame. A short or negative result leaves the tail
				    	// for the next pass.
				    	msg_len = (msg_len<0) ? readFrameLen(rcv_message, end_offset + 4):msg_len;
					    if (msg_len <0 || msg_len > rcv_message.length - end_offset) {
					    	break;
					    }
					    
						TlvFrame message =
							TlvFrameUtil.decode(rcv_message, end_offset, msg_len);
						
						if (message == null) {
							// Throwing closes the connection, since the stream can no longer be
							// split into frames.
							throw new Exception("Decode message error, message is null");
						}
						
						// Frames with serviceId 3 get a response frame with result 0 that echoes
						// their sequence and msgId, sent before the callback runs.
						if (message.serviceId == 3) {
							// acknowledge every message of the push service
							TlvFrame response =
								TlvFrameUtil.generatePushResponseFrame(0, message.sequence, message.msgId);
							pushResponseMessage(response);
						}
						
						PushLog.info(TAG, "ReceiveMessage: " + message.toString());                               
						// Runs on this receive thread, so a slow callback delays further reading.
						mMessageReceiveCallback.onReceive(message);
						
					    //move offset to a new position after a valid message is processed.
						end_offset = end_offset + msg_len;
						msg_len = -1; //update for loop condition
				    }
				    
				    // Unconsumed bytes are copied back so the next pass starts at a frame
				    // boundary.
				    bout.reset();
				    if (end_offset < rcv_message.length) {
					     PushLog.info(TAG, "ReStore some bytes : " + (rcv_message.length - end_offset));	    
					     bout.write(rcv_message, end_offset, rcv_message.length - end_offset);
				    }
					
				}//end while(true)
			} catch (Exception e) {
				PushLog.exception(TAG, e);
				
				// After this cleanup isAlive reports false; nothing in this class reconnects.
				if (mSocket != null) {
					try {
						mSocket.shutdownOutput();
					} catch (Exception e1) {
						PushLog.exception(TAG, e1);
					}
					
					try {
						mSocket.shutdownInput();
					} catch (Exception e1) {
						PushLog.exception(TAG, e1);
					}
					
					try {
						mSocket.close();
					} catch(IOException e1) {
						
					}
				}
				
				mSocket = null;
				in = null;
				out = null;

				PushLog.info(TAG, "receiver thread stopped, thread id = " + Thread.currentThread().getId());
				
			}
		}
    };

    /**
     * Closing the socket makes the receive thread's blocked read fail. The thread is also
     * interrupted and waited on for up to 5 s before the fields are cleared. Always returns true,
     * even when nothing was open.
     */
    public boolean closeSocket() {
    	
    	PushLog.info(TAG, "Closing socket ...");
    	
		if (mSocket != null) {
			try {
				mSocket.shutdownOutput();
			} catch (Exception e) {
				PushLog.exception(TAG, e);
			}
			
			try {
				mSocket.shutdownInput();
			} catch (Exception e) {
				PushLog.exception(TAG, e);
			}
			
			try {
				mSocket.close();
			} catch(Exception e) {
				
			}
		}
		
		if (mMessageReceiveThread != null) {
			
			PushLog.info(TAG, "waiting for receive thread to stop ...");
			mMessageReceiveThread.interrupt();
			try {
				mMessageReceiveThread.join(5 * 1000);
			} catch (Exception e) {
			}
			
			PushLog.info(TAG, "waiting finished");
		}
		
		mSocket = null;
		in = null;
		out = null;
		mMessageReceiveThread = null;
		
		PushLog.info(TAG, "Close socket ok");

		return true;
    }
    
    /**
     * The first entry that connects wins; null or empty input gives false.
     */
    public boolean createSocket(String[] servers) {
    	
    	if (servers == null || servers.length == 0) {
    		return false;
    	}
    	
    	for (int i=0;i<servers.length;i++) {
    		
    		if (createSocket(servers, i)) {
    			return true;
    		}
    	}

    	return false;
    }
    
    /**
     * True only when a socket exists and is connected, not closed, and shut down in neither
     * direction.
     */
    public boolean isAlive() {
    	return mSocket != null &&
			mSocket.isClosed() == false &&
			mSocket.isConnected() &&
			mSocket.isInputShutdown() == false &&
			mSocket.isOutputShutdown() == false;
    }
    
    /**
     * Encodes with encodeRequest and writes on the calling thread. Returns false when the socket
     * is not alive or the write throws.
     */
    public boolean pushRequestMessage(TlvFrame frame) {
    	
    	boolean isSuccess = false;

		if (!isAlive()) {
			PushLog.error(TAG, "socket is not alive before sending message");
			return false;
		}
	
		byte[] buf = TlvFrameUtil.encodeRequest(frame);
		try {
			out.write(buf);
			out.flush();
			PushLog.info(TAG, "send message ok");
			isSuccess = true;
		} catch(Exception e) {
			PushLog.exception(TAG, e);
		}

		return isSuccess;
    }
    
	/**
	 * Same as pushRequestMessage but encodes with encodeResponse; the receive thread uses it for
	 * acknowledgements.
	 */
	public boolean pushResponseMessage(TlvFrame frame) {
		
    	boolean isSuccess = false;

		if (!isAlive()) {
			PushLog.error(TAG, "socket is not alive before sending message");
			return false;
		}
		
		byte[] buf = TlvFrameUtil.encodeResponse(frame);
		try {
			out.write(buf);
			out.flush();
			isSuccess = true;
		} catch(Exception e) {
			PushLog.exception(TAG, e);
		}
		
		return isSuccess;
	}

}
