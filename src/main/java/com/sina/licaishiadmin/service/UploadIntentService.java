/*
 * Uploads a draft's video or audio file in chunks, then publishes the draft as a viewpoint,
 * reporting progress and outcome as EventBus events. onHandleIntent loads the draft and topic id
 * from the intent into fields and asks ViewApi for an upload URL. mHandler then submits one
 * UploadRunnable per 1 MiB chunk to the app's executor. Each stage reports back with a message
 * whose what code picks the next step: a finished video triggers a cover image upload through
 * UploadTask, and audio or image completion calls postViewpoint. The fields draftModel, topicId,
 * media_url and media_image are shared by the worker thread, the network callbacks and the
 * handler, and each new intent overwrites them.
 */
package com.sina.licaishiadmin.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishiadmin.model.VideoModel;
import com.sina.licaishiadmin.util.ViewpointUtils;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadIntentService extends IntentService{
   
	/**
	 * Draft being uploaded, set from the intent in onHandleIntent; every handler case and callback
	 * reads it, so it must be set before any message is handled.
	 */
	private MViewDraftModel draftModel = null;
	/**
	 * Message what codes. The first three also serve as postViewpoint's upload_type values, which
	 * is why UPLOAD_IMAGE (3) can be passed there directly.
	 */
	public static final int UPLOAD_VIDEO = 1, UPLOAD_AUDIO = 2,
			UPLOAD_IMAGE = 3, UPLOAD_VIDEO_SUCCESS = 4, UPLOAD_AUDIO_SUCCESS = 5,
			UPLOAD_IMAGE_SUCCESS = 6, POST_VIEWPOINT = 7, UPDATE_PROGRESS = 8,UPLOAD_VIDEO_FAIL = 9,UPLOAD_AUDIO_FAIL = 10,UPLOAD_IMAGE_FAIL = 11;
	
	/**
	 * media_url comes from the upload URL response and media_image from the cover image response;
	 * both are sent by postViewpoint and stay unchanged when their step fails.
	 */
	private String media_url, media_image ,topicId;
	/**
	 * Type tags that tell runnables and tasks which progress formula to use and which success or
	 * fail code to send.
	 */
	public static String TYPE_VIDEO = "video", TYPE_AUDIO = "audio",
			TYPE_IMAGE = "image";
	/**
	 * Keyed by file name and written from executor threads; for video it carries the running
	 * percentage that each chunk read adds to.
	 */
	public static Map<String, Float> uploadMap = new HashMap<>();  //保存上传进度

   
	 /**
	  * The no-argument Handler binds to the looper of the thread that builds the service, the main
	  * thread, so toasts and draft updates here run there.
	  */
	 private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case UPLOAD_VIDEO:
				case UPLOAD_AUDIO:
					//用线程池分块上传
					String[] files = (String[]) msg.obj;
					// The array order comes from getUploadUrl: path, upload URL, video id, name,
					// size. Index 4 must hold a decimal byte count or parseLong throws.
					long file_size =  Long.parseLong(files[4]) ; 
					// Ceiling division by uploadSize. For example, 2,500,000 bytes gives 2 full
					// blocks plus a remainder of 402,848, so 3 blocks.
					int blockSize = (int) (file_size/uploadSize) + ( file_size%uploadSize == 0 ? 0: 1);
					Log.i("TAG","blockSize ==="+blockSize+"  filesize == "+file_size+"      ");
					for (int i = 0; i < blockSize; i++) {
						// Arguments must match UploadRunnable's positional casts: path, url, type,
						// video id, name, a boxed long size, the block index and the block count.
						LCSApp.getInstance().submit(new UploadRunnable(files[0],files[1],msg.what == UPLOAD_VIDEO ? TYPE_VIDEO : TYPE_AUDIO,files[2],files[3],file_size,i,blockSize));
					}
					break;
				case UPLOAD_VIDEO_SUCCESS:
					String video_name = draftModel.getVideo_name();
					String img_url = draftModel.getImg_url();
					// Sending UPLOAD_IMAGE (3) here gives the same upload_type as a successful
					// cover upload, but media_image keeps its earlier value.
					if (TextUtils.isEmpty(img_url)) { // no cover picture to send: published as when its upload fails
						postViewpoint(UPLOAD_IMAGE);
						break;
					}
					// The cover upload URL carries the video's name as the filename query
					// parameter after the common params are added.
					String upload_url = ApiUtil.getCommenParams(
							Uri.parse("http://upload.example/upload")
									.buildUpon()).appendQueryParameter("filename", video_name)
							.toString();
					Log.d("TAG", "handleMessage upload_url: " + upload_url);
					new UploadTask().execute(img_url, upload_url, TYPE_IMAGE);
					break;
				case UPLOAD_AUDIO_SUCCESS:
					// 2 is UPLOAD_AUDIO; the viewpoint is published with media_url and no cover.
					postViewpoint(2);   
					break;
				case UPLOAD_IMAGE_SUCCESS:
					String result = (String) msg.obj;
					Log.d("TAG", "handleMessage image result: " + result);
					try {
						JSONObject object = new JSONObject(result);
						// The cover's address is the "data" field of the response. On a parse
						// failure media_image keeps its earlier value and publishing still goes
						// ahead.
						media_image = object.optString("data");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					postViewpoint(3);
					break;
				case UPDATE_PROGRESS: 
					// Cast from the boxed Integer the senders store; event 9002 carries the
					// draft's local v_id and the percentage, both as strings.
					int progress = (int) msg.obj;
					Map<String,Object> map = new HashMap<>();
					map.put("v_id",""+draftModel.getV_id());
					map.put("progress",""+progress);
					EventBus.getDefault().post(new MessageEvent(9002,map));
					break; 
				case UPLOAD_VIDEO_FAIL: // "视频上传失败"
					ToastUtil.showMessage(UploadIntentService.this, "视频上传失败");
					// Clearing isUpLoading and persisting it lets the draft be retried; event 1001
					// with result false tells listeners the publish failed.
					draftModel.isUpLoading = false;
					ViewpointUtils.updateLoadingStatus(UploadIntentService.this, draftModel);
					Map<String,Object> data = new HashMap<>();
					data.put("v_id",""+draftModel.getV_id());
					data.put("result",false);
					EventBus.getDefault().post(new MessageEvent(1001,data));
					break;
				case UPLOAD_AUDIO_FAIL: // "音频上传失败"
					ToastUtil.showMessage(UploadIntentService.this, "音频上传失败");
					draftModel.isUpLoading = false;
					ViewpointUtils.updateLoadingStatus(UploadIntentService.this, draftModel);
					Map<String,Object> data1 = new HashMap<>();
					data1.put("v_id",""+draftModel.getV_id());
					data1.put("result",false);
					EventBus.getDefault().post(new MessageEvent(1001,data1));
					break;
				case UPLOAD_IMAGE_FAIL: // "图片上传失败"
					// A failed cover upload does not stop publishing: the viewpoint is still saved
					// as type 3.
					postViewpoint(UPLOAD_IMAGE);
					break;
				default:
					break;
				}
			}
		};
    
	public UploadIntentService() {
		super("UploadIntentService");
	}

    @Override
    public void onCreate() {
    	super.onCreate();
    }
    
	@Override
	protected void onHandleIntent(Intent intent) {
		// Runs on the IntentService worker thread. A null action throws here, so callers must set
		// one of the three actions handled below.
		final String action = intent.getAction();
		draftModel = (MViewDraftModel) intent.getSerializableExtra("viewpointModel");
		topicId = intent.getStringExtra("topicId");
		if (action.equals("com.sina.licaishi.uploadVideo")) {
			String name = draftModel.getVideo_name(); //文件名
			String path = draftModel.getVideo_url(); //文件地址
			String size = draftModel.getFile_size();  //文件大小
			Log.i("TAG","name ="+name+" path ="+path+" size="+size);
			// An empty size means the file could not be measured; the user sees a toast and no
			// upload starts.
			if (!TextUtils.isEmpty(size)) {
				getUploadUrl(name, path, size, UPLOAD_VIDEO);
			} else {
				ToastUtil.showMessage(UploadIntentService.this, "文件不存在");
			}
		} else if(action.equals("com.sina.licaishi.uploadAudio")){
			String name = draftModel.getAudio_name();
			String path = draftModel.getAudio_url();
			String size = draftModel.getFile_size();
			Log.i("TAG","name ="+name+" path ="+path+" size="+size);
			if (!TextUtils.isEmpty(size)) {
				getUploadUrl(name, path, size, UPLOAD_AUDIO);
			} else {
				ToastUtil.showMessage(UploadIntentService.this, "文件不存在");
			}
		}else if (action.equals("com.sina.licaishi.postview")){
			// 1 is UPLOAD_VIDEO, used here as the type for a draft published without uploading any
			// media.
			postViewpoint(1);
		}
	}
  	/**
  	 * Requests an upload slot from ViewApi, with the file name as both name and title. Success
  	 * records media_url and hands the chunking job to mHandler; failure maps to the video or audio
  	 * fail code.
  	 */
  	private void getUploadUrl(final String name, final String url, final String size, final int upload_type) {
		ViewApi.getVideoUploadUrl("UploadIntentService", name, name, size, new UIDataListener<VideoModel>() {

			@Override
			public void onSuccess(VideoModel videoModel) {
				Log.d("TAG", "upload url -- onSuccess: " + videoModel.getUpload_url());
				String upload_url = videoModel.getUpload_url();
				media_url = videoModel.getVideo_url();

				Message message = new Message();
				message.what = upload_type;
				// Order matters: the UPLOAD_VIDEO/UPLOAD_AUDIO handler case reads these by index,
				// with size last.
				String[] params = { url, upload_url, videoModel.getVideo_id(), name, size };
				message.obj = params;

				mHandler.sendMessage(message);
			}

			@Override
			public void onFailure(int type ,String err) {
				Log.d("TAG", "upload url -- onFailure: " + err);
				mHandler.sendEmptyMessage(upload_type == UPLOAD_VIDEO ? UPLOAD_VIDEO_FAIL : UPLOAD_AUDIO_FAIL);
			}
		});
	}
 
	/**
	 * Publishes the draft with whatever media_url and media_image the earlier steps stored.
	 * upload_type is 1, 2 or 3 as chosen by the caller.
	 */
	private void postViewpoint(int upload_type) {
		String pkg_id = draftModel.getPkg_id();
		String title = draftModel.getTitle();
		int ind_type = draftModel.getInd_type();
		String public_viewpoint = draftModel.getPublic_viewpoint();
		String private_viewpoint = draftModel.getPrivate_viewpoint();
		int share = draftModel.getShare();
		int shareCircle = draftModel.getShareCircle();
		ViewApi.saveView("UploadIntentService",topicId,"0",pkg_id, title, ind_type + "",
				public_viewpoint, private_viewpoint, "publish", share == 1,shareCircle == 1, upload_type,
		 	    media_url,media_image, null, new UIDataListener<String>() {
					@Override
					public void onSuccess(String v_id) {
						Log.d("TAG", "postviewpoint onSuccess " + v_id);
						// On success the local draft is deleted, and event 1001 maps its local
						// v_id to the server's id.
						ViewpointUtils.deleteViewpoint(UploadIntentService.this, draftModel);
						Map<String,Object> data = new HashMap<>();
						data.put("v_id",""+draftModel.getV_id());
						data.put("real_v_id",v_id);
						data.put("result",true);
						data.put("message","");
						EventBus.getDefault().post(new MessageEvent(1001,data));
					}

					@Override
					public void onFailure(int type ,String err) {
						Log.d("TAG", "postviewpoint onFailure :"+err);
						// On failure the draft is kept but marked not uploading, and the server's
						// error text is passed on in the event.
						draftModel.isUpLoading = false;
						ViewpointUtils.updateLoadingStatus(UploadIntentService.this, draftModel);
						Map<String,Object> data = new HashMap<>();
						data.put("v_id",""+draftModel.getV_id());
						data.put("result",false);
						data.put("message",err);
						EventBus.getDefault().post(new MessageEvent(1001,data));
					}
		});
	}

	/**
	 * Chunk size in bytes (1 MiB). It is a multiple of the 8192-byte read buffer, so full reads
	 * end exactly at a chunk boundary.
	 */
	public static final int uploadSize = 1048576; // 1M分割
	/**
	 * Uploads one byte range [startIndex, endIndex) of a file as a multipart POST, reporting
	 * progress and the result to mHandler.
	 */
	public class UploadRunnable implements Runnable {

		String filePath;
		String uploadUrl;
		String type;
		String video_id;
		String fileName;
		long fileSize;
		int blockSize;
		long startIndex;
		long endIndex;
		public UploadRunnable(Object... params) {
			filePath = (String) params[0];
			uploadUrl = (String) params[1];
			type = (String) params[2];
			video_id = (String) params[3];
			fileName = (String) params[4];
			fileSize = (Long) params[5];
			// Resets this file's stored progress to 0 each time a chunk runnable is built.
			uploadMap.put(fileName, 0.0f);
			int blockIndex = (int) params[6];
			blockSize = (int) params[7];
			// For block 2 of a 2,500,000-byte file: start 2,097,152, end 3,145,728, clipped below
			// to 2,500,000.
			startIndex = blockIndex * uploadSize;
			endIndex = (blockIndex + 1) * uploadSize;
			if (endIndex > fileSize) {
				endIndex = fileSize;
			}
		}
		
		@Override
		public void run() {
			Log.i("TAG","fileName="+fileName+"  fileSize="+fileSize + " startIndex=="+startIndex+" endIndex == "+endIndex);
			Uri.Builder builder = Uri.parse(AppHostHelper.INSTANCE.interceptUrl("http://admin.example/admin2/apic1/uploadFile2?debug=1")).buildUpon(); 
			String PREFIX = "--";  
            String LINE_END = "\r\n";  
            String BOUNDARY = "******";
            StringBuilder prams = new StringBuilder() ;
            // Text fields sent before the file part: total size, name, upload URL, video id, title
            // (the name again) and the chunk's start and end byte offsets.
            prams.append(PREFIX).append(BOUNDARY).append(LINE_END)
            			.append("Content-Disposition: form-data; name=\"size\"").append(LINE_END).append(LINE_END)
						.append(fileSize+"" +LINE_END)
						.append(PREFIX).append(BOUNDARY).append(LINE_END)
						.append("Content-Disposition: form-data; name=\"name\"").append(LINE_END).append(LINE_END)
						.append(fileName).append(LINE_END)
						.append(PREFIX).append(BOUNDARY).append(LINE_END)
						.append("Content-Disposition: form-data; name=\"upload_url\"").append(LINE_END).append(LINE_END)
						.append(uploadUrl).append(LINE_END)
						.append(PREFIX).append(BOUNDARY).append(LINE_END)
						.append("Content-Disposition: form-data; name=\"video_id\"").append(LINE_END).append(LINE_END)
						.append(video_id).append(LINE_END)
						.append(PREFIX).append(BOUNDARY).append(LINE_END)
						.append("Content-Disposition: form-data; name=\"title\"").append(LINE_END).append(LINE_END)
						.append(fileName).append(LINE_END)
						.append(PREFIX).append(BOUNDARY).append(LINE_END)
						.append("Content-Disposition: form-data; name=\"startByte\"").append(LINE_END).append(LINE_END)
						.append(startIndex).append(LINE_END)
						.append(PREFIX).append(BOUNDARY).append(LINE_END)
						.append("Content-Disposition: form-data; name=\"endByte\"").append(LINE_END).append(LINE_END)
						.append(endIndex).append(LINE_END);
            try {
                URL url = new URL(builder.toString());
                HttpURLConnection conn = (HttpURLConnection)NBSInstrumentation.openConnection( url.openConnection() );
                conn.setDoInput(true);  
                conn.setDoOutput(true);  
                conn.setUseCaches(false);  
  
                conn.setRequestMethod("POST");  
                conn.setConnectTimeout(6000);
  
                conn.setRequestProperty("Connection", "Keep-Alive");  
                conn.setRequestProperty("Charset", "UTF-8");  
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+ BOUNDARY);
                
                // 首先组拼文本参数 
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());  

                dos.writeBytes(prams.toString());
                dos.writeBytes(PREFIX+BOUNDARY+LINE_END);
                // The part's filename is the path after the last slash, or the whole path if it
                // has none.
                dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""+ filePath.substring(filePath.lastIndexOf("/") + 1) + "\"" + LINE_END); 
                dos.writeBytes(LINE_END);  
  
                FileInputStream fis = new FileInputStream(filePath);
                // Seeks to the chunk start. available() then counts the bytes from there to end of
                // file, not just this chunk.
                fis.skip(startIndex);// 跳过之前分块的字节
                long availableSize = fis.available(); // 总共剩余可上传字节
                long maxLength = endIndex - startIndex; // 每次上传的size
                byte[] buffer = new byte[8192]; // 8k  
                int count = 0;  
                int length = 0;
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);  
                    length += count;  
                    float rate;
                    if(type.equals(TYPE_VIDEO)){
                    	// Video progress accumulates across all chunks: each read adds its share
                    	// of the whole file scaled to 90. An 8192-byte read of a 2,500,000-byte
                    	// file adds about 0.29.
                    	rate = uploadMap.get(fileName) +  ((float)count / (float)fileSize) * 90.0f;
                    }else if (type.equals(TYPE_IMAGE)) {
						// Image progress maps into 90–98, following on from video's 0–90 range.
						rate = (float) length / (float) availableSize * 8 + 90.0f;
					}else {
						rate = (float) length / (float)availableSize  * 98;
					}
                    uploadMap.put(fileName, rate);
                    Log.i("TAG", "progress -- "+rate);
                    Message message = new Message();
                    message.what = UPDATE_PROGRESS;
                    message.obj = (int) rate;
                    mHandler.sendMessage(message);
                // Stops once this chunk's byte count is reached, so the following chunk's bytes
                // are not sent.
                if(length >=maxLength){
                	Log.i("TAG", "跳出循环***********"+length);
                	break;
                	}
                }
                fis.close();
                dos.writeBytes(LINE_END);
                // Closing boundary, with a trailing "--", ends the multipart body before the
                // response is read.
                dos.writeBytes(PREFIX+BOUNDARY+PREFIX + LINE_END);
                dos.flush();
  
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");  
                BufferedReader br = new BufferedReader(isr);  
                // Only the first response line is read and parsed as JSON.
                String result = br.readLine(); 
     
                dos.close();  
                is.close(); 
                Log.d("TAG", "doInBackground: " + result);
                JSONObject obj = new JSONObject(result);
                if (ApiUtil.isSucc(obj)){
                	JSONObject data = obj.optJSONObject("data");
                	// A chunk counts as done only when the API reports success and data.state is
                	// "success". If isSucc holds but the state differs, no message is sent.
                	if(data != null && "success".equalsIgnoreCase(data.optString("state"))){
                		Message msg = new Message();
        				msg.obj = result;
        				if (type.equals(TYPE_VIDEO)) {
        					msg.what = UPLOAD_VIDEO_SUCCESS;
        				} else if (type.equals(TYPE_AUDIO)){
        					msg.what = UPLOAD_AUDIO_SUCCESS;
        				}else if (type.equals(TYPE_IMAGE)){
        					msg.what = UPLOAD_IMAGE_SUCCESS;
        				}
        				mHandler.sendMessage(msg);
                	}
                } else {
                	sendFail();
                }
            } catch (Exception e) {
            	sendFail();
            	e.printStackTrace();
            }	

		}

		/**
		 * Maps this runnable's type to the matching fail code for mHandler.
		 */
		private void sendFail() {
			Message msg = new Message();
			if (type.equals(TYPE_VIDEO)) {
				msg.what = UPLOAD_VIDEO_FAIL;
			} else if (type.equals(TYPE_AUDIO)){
				msg.what = UPLOAD_AUDIO_FAIL;
			}else if (type.equals(TYPE_IMAGE)){
				msg.what = UPLOAD_IMAGE_FAIL;
			}
			mHandler.sendMessage(msg);
		}
		
	}
	/**
	 * Uploads a whole file in one multipart POST. It is used for the cover image after a video
	 * upload, with the upload URL given as params[1].
	 */
	public class UploadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String filePath = params[0];
            String uploadUrl = params[1];
            String type = params[2];
            int progress = 0;
            Uri.Builder builder = Uri.parse(AppHostHelper.INSTANCE.interceptUrl(uploadUrl)).buildUpon(); 
			String PREFIX = "--";  
            String LINE_END = "\r\n";  
            String BOUNDARY = "******";  
            try {
                URL url = new URL(builder.toString());
                HttpURLConnection conn = (HttpURLConnection)NBSInstrumentation.openConnection( url.openConnection() );
                conn.setDoInput(true);  
                conn.setDoOutput(true);  
                conn.setUseCaches(false);  
  
                conn.setRequestMethod("POST");  
  
                conn.setConnectTimeout(6000);
  
                conn.setRequestProperty("Connection", "Keep-Alive");  
                conn.setRequestProperty("Charset", "UTF-8");  
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+ BOUNDARY);
                
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());  
                
                dos.writeBytes(PREFIX+BOUNDARY+LINE_END);
                // The file part is named "filename" here, whereas the chunked upload names it
                // "file".
                dos.writeBytes("Content-Disposition: form-data; name=\"filename\"; filename=\""
                        + filePath.substring(filePath.lastIndexOf("/") + 1) + "\"" + LINE_END);  
                dos.writeBytes(LINE_END);  
  
                FileInputStream fis = new FileInputStream(filePath);
                
                long availableSize = fis.available(); // 总共剩余可上传字节
                
                byte[] buffer = new byte[8192]; // 8k  
                int count = 0;  
                int length = 0;  
                while ((count = fis.read(buffer)) != -1) {  
                    dos.write(buffer, 0, count);  
                    length += count;  
                    if(type.equals(TYPE_VIDEO)){
                        progress = (int) ((float) length / (float)availableSize * 90) ;
                    }else if (type.equals(TYPE_IMAGE)) {
						// Progress runs from 90 to 98 for images. Video uses 0–90 and audio 0–98
						// of the file's available() size.
						progress = (int) ((float) length / (float) availableSize * 8) + 90;
					}else {
						progress = (int) ((float) length / (float)availableSize  * 98) ;
						Log.d("TAG", "doInBackground audio: "+progress);
					}
                    Message message = new Message();
                    message.what = UPDATE_PROGRESS;
                    message.obj = progress;
                    mHandler.sendMessage(message);
                }  
                fis.close();  
                dos.writeBytes(LINE_END);  
                dos.writeBytes(PREFIX+BOUNDARY+PREFIX + LINE_END);
                dos.flush();
  
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");  
                BufferedReader br = new BufferedReader(isr);  
                String result = br.readLine(); 
     
                dos.close();  
                is.close(); 
                Log.d("TAG", "doInBackground: " + result);
				// Any response line counts as success, without checking the JSON. The image case
				// parses it in the handler.
				Message msg = new Message();
				msg.obj = result;
				if (type.equals(TYPE_VIDEO)) {
					msg.what = UPLOAD_VIDEO_SUCCESS;
				} else if (type.equals(TYPE_AUDIO)){
					msg.what = UPLOAD_AUDIO_SUCCESS;
				}else if (type.equals(TYPE_IMAGE)){
					msg.what = UPLOAD_IMAGE_SUCCESS;
				}
				mHandler.sendMessage(msg);
				// The returned text is not used, since onPostExecute does nothing with it.
				return "上传成功";
            } catch (Exception e) {
            	// Any exception while connecting, writing or reading ends here and sends the fail
            	// code for this type.
            	Message msg = new Message();
            	if (type.equals(TYPE_VIDEO)) {
					msg.what = UPLOAD_VIDEO_FAIL;
				} else if (type.equals(TYPE_AUDIO)){
					msg.what = UPLOAD_AUDIO_FAIL;
				}else if (type.equals(TYPE_IMAGE)){
					msg.what = UPLOAD_IMAGE_FAIL;
				}
            	mHandler.sendMessage(msg);
            	e.printStackTrace();
            }
			
			

			return "上传失败";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
		}

	}

}
