/*
 * Lets a screen pick images from the album, take a photo or video with the camera, or choose any
 * file, then hands the resulting file path to a listener. The show methods open a choice dialog.
 * The get methods start the picker or camera with startActivityForResult, from the fragment if one
 * was given, else from the context cast to Activity. The host must forward its onActivityResult to
 * handleActivityResult, which routes each result by request code. Each path goes to the listener
 * registered for mCurrentAnnex if there is one, otherwise to the default listener.
 */
package com.zj.fennetor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.zj.fennetor.modules.construction.ConstructionLogActivity;
import com.zj.fennetor.modules.finance.activity.AddReimbursementActivity;
import com.zj.fennetor.view.SimpleAnnex;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class GetPhotosHelper {
	/**
	 * Request codes that handleActivityResult uses to tell the four kinds of result apart; they
	 * must not clash with the host's own request codes.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 101;
	private static final int REQUEST_CODE_PICK_ATTACHMENT = 1024;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 744;
	private static final int REQUEST_CODE_CAPTURE_VIDEO = 1744;
	/**
	 * Authority passed to FileProvider for camera output URIs; it has to match a provider declared
	 * in the manifest.
	 */
	private static final String PROVIDER = "com.zj.fennetor.provider";
	private static final String TYPE_IMAGE = "image/*";
	private Context mContext;
	private Fragment mFragment;
	/**
	 * Path of the last temp file made for a photo or video. The camera result handlers read it
	 * back, so it must be set before the capture starts.
	 */
	String mCurrentPhotoPath;
	/**
	 * Per-annex listeners, keyed by the SimpleAnnex object and created lazily on first
	 * registration.
	 */
	private HashMap<Object, OnGetPhotoListener> mListeners;
	private OnGetPhotoListener mListener;
	/**
	 * The annex whose listener should receive the next result; null sends results to mListener.
	 */
	SimpleAnnex mCurrentAnnex;
	private static final String[] PHOTOS = {"相册", "照相"};
	private static final String[] PHOTOS_AND_ATTACHMENTS = {"相册", "照相", "附件"};
	/**
	 * When true, camera photos and getBitmapFromUri images pass through Compressor before
	 * delivery. Album picks, attachments and videos never do.
	 */
	private boolean needCompress=true;
	public GetPhotosHelper(Context context) {
		mContext = context;
	}

	public GetPhotosHelper(Fragment fragment) {
		mFragment = fragment;
		// The fragment's host Activity serves as the context; every call that casts mContext to
		// Activity relies on this.
		mContext = fragment.getActivity();
	}
	public   void isNeedCompress(boolean needCompress){
		this.needCompress=needCompress;
	}
	/**
	 * 显示相机或者相册选择框
	 */
	public void showSelectPicDialog() {
		// Clearing the annex routes this pick to the default listener.
		mCurrentAnnex = null;
		// Without camera permission it only asks for it, with request code 100, and shows no
		// dialog; the caller has to call again once permission is granted.
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)

				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(((Activity) mContext), new

							String[]{Manifest.permission.CAMERA}, 100);
		} else {
			new AlertDialog.Builder(mContext).setItems(PHOTOS, new

					DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Indexes follow the PHOTOS array: 0 is the album, 1 is the camera.
							switch (which) {
								case 0:
									getImageFromAlbum();
									break;
								case 1:
									getImageFromCamera();
									break;
							}
						}
					}).show();
		}

	}

	/**
	 * 显示相册、相机或附件选择框
	 */
	public void showSelectAttachmentDialog() {
		mCurrentAnnex = null;
		new AlertDialog.Builder(mContext).setItems(PHOTOS_AND_ATTACHMENTS, new

				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Indexes follow PHOTOS_AND_ATTACHMENTS: 0 album, 1 camera, 2 file
						// chooser. No permission is checked before this dialog; getImageFromCamera
						// does its own check.
						switch (which) {
							case 0:
								getImageFromAlbum();
								break;
							case 1:
								getImageFromCamera();
								break;
							case 2:
								getAttachment();
								break;
						}
					}
				}).show();

	}

	/**
	 * dialog包含一个拍照选项
	 */
	public void showSelectPicDialog(final SimpleAnnex simpleAnnex) {
		// Later results are routed to the listener registered for this annex.
		mCurrentAnnex = simpleAnnex;
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(((Activity) mContext), new

							String[]{Manifest.permission.CAMERA}, 100);
		} else {
			new AlertDialog.Builder(mContext).setItems(PHOTOS, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							getImageFromAlbum();
							break;
						case 1:
							getImageFromCamera();
							break;
					}
				}
			}).show();
		}

	}

	/**
	 * dialog包含拍照和附件选项
	 */
	public void showSelectAttachmentDialog(final SimpleAnnex simpleAnnex) {
		mCurrentAnnex = simpleAnnex;
		new AlertDialog.Builder(mContext).setItems(PHOTOS_AND_ATTACHMENTS, new

				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								getImageFromAlbum();
								break;
							case 1:
								getImageFromCamera();
								break;
							case 2:
								getAttachment();
								break;
						}
					}
				}).show();
	}

	/**
	 * Cancelled or failed results are dropped, and unknown request codes have no effect, so the
	 * host can forward every result here.
	 */
	public void handleActivityResult(final int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			setImageFromAblum(data);

		} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
			setImageFromCameia();

		} else if (requestCode == REQUEST_CODE_PICK_ATTACHMENT) {
			setAttachment(data);

		} else if (requestCode == REQUEST_CODE_CAPTURE_VIDEO) {
			setVideoFromCamera();
		}

	}

	/**
	 * 获取拍摄的视频
	 */
	private void setVideoFromCamera() {
		// The video was written straight to the temp file, so its path is delivered as is.
		File file = new File(mCurrentPhotoPath);
		if (mCurrentAnnex != null && mListeners.get(mCurrentAnnex) != null) {
			mListeners.get(mCurrentAnnex).getPhoto(file.getAbsolutePath());
		} else if (mListener != null) {
			mListener.getPhoto(file.getAbsolutePath());
		}
	}

	/**
	 * 获取文件
	 */

	private void setAttachment(Intent data) {
		Uri uri = data.getData();
		// Resolves the content URI to a file path; an empty result means it could not be mapped.
		String src = FileUtil.getPath(mContext, uri);
		if (TextUtils.isEmpty(src)) {
			T.showShort("文件不存在，请重新选择");
			return;
		}
		File file = new File(src);
		// Files of 0 or 1 byte are ignored with no message. The limit is 200 × 1024 × 1024 =
		// 209,715,200 bytes, so a 210,000,000-byte file is refused with a toast.
		if (file.exists() && file.length() > 1) {
			if (file.length() > 200 * 1024 * 1024) {
				T.showShort("该文件过大，无法使用");
			} else {
				if (mCurrentAnnex != null && mListeners.get(mCurrentAnnex) != null) {
					mListeners.get(mCurrentAnnex).getPhoto(src);
				} else if (mListener != null) {
					mListener.getPhoto(src);
				}
			}
		}

	}


	/**
	 * 通过相册获取图片
	 */

	protected void setImageFromAblum(Intent data) {

		// Each selected path is delivered with its own getPhoto call, in the picker's order.
		ArrayList<String> list =
				BGAPhotoPickerActivity.getSelectedImages(data);
		for (final String s : list) {
			if (mCurrentAnnex != null && mListeners.get(mCurrentAnnex) != null) {
				mListeners.get(mCurrentAnnex).getPhoto(s);
			} else if (mListener != null) {
				mListener.getPhoto(s);
			}
		}

	}

	protected void getBitmapFromUri(Uri uri) {

		String[] proj = {MediaStore.Images.Media.DATA};
		// Reads the DATA column of the first row to get a file path. Results here go only to the
		// default listener, never to an annex.
		Cursor cursor = ((Activity) mContext).managedQuery(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		File f = null;
		if (needCompress){
			f = Compressor.getDefault(mContext).compressToFile(new File(path));

		}else {
			f=new File(path);
		}
		if (mListener != null) {
			mListener.getPhoto(f.getAbsolutePath());
		}

	}

	/**
	 * 获取拍照得到的图片,单张获取
	 */

	protected void setImageFromCameia() {
		// Reads the path that createImageFile saved when the capture was started.
		File f;
		if (needCompress){
			 f = Compressor.getDefault(mContext).compressToFile(
					new File(mCurrentPhotoPath));

		}else {
			 f=new File(mCurrentPhotoPath);
		}
		if (mCurrentAnnex != null && mListeners.get(mCurrentAnnex) != null) {
			mListeners.get(mCurrentAnnex).getPhoto(f.getAbsolutePath());
		} else if (mListener != null) {
			mListener.getPhoto(f.getAbsolutePath());
		}

	}

	/**
	 * 创建临时文件
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.CHINA).format(new Date());
		// createTempFile adds a random part between the prefix and suffix, so two files made in
		// the same second still get different names.
		String imageFileName = "JPEG_" + timeStamp + "_";
		// Files go into the app's own external pictures directory.
		File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);

		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	private File createVideoFile() throws IOException {
		// Create a video file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.CHINA).format(new Date());
		String imageFileName = "video_" + timeStamp + "_";
		// Videos go into the same pictures directory as photos; only the prefix and the .mp4
		// suffix differ.
		File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName,  /* prefix */
				".mp4",         /* suffix */
				storageDir      /* directory */
		);

		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * 调用系统的文件管理器，获取附件
	 */

	public void getAttachment() {
		Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
		// Any MIME type, limited to openable content, so the returned URI can be read as a stream.
		chooseFile.setType("*/*");
		chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
		// Launching from the fragment makes the result arrive in the fragment's onActivityResult,
		// which must forward it to handleActivityResult.
		if (mFragment != null) {
			Intent intent = Intent.createChooser(chooseFile, "Select a File to Upload");
			mFragment.startActivityForResult(intent, REQUEST_CODE_PICK_ATTACHMENT);

		} else {
			Intent intent = Intent.createChooser(chooseFile, "Select a File to Upload");
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_PICK_ATTACHMENT);

		}

	}


	/**
	 * 获取相册图片
	 */

	public void getImageFromAlbum() {
		File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		Intent photoPickerIntent = null;
		// The number passed is the most images the picker allows: 3 for the construction log, 1
		// for reimbursement and 9 elsewhere.
		if (mContext instanceof ConstructionLogActivity) {
			 photoPickerIntent = BGAPhotoPickerActivity.newIntent((Activity) mContext, storageDir, 3, null, false);
		} else if (mContext instanceof AddReimbursementActivity) {
			 photoPickerIntent =
					BGAPhotoPickerActivity.newIntent((Activity) mContext, storageDir, 1, null, false);
		} else {
			photoPickerIntent =  BGAPhotoPickerActivity.newIntent((Activity) mContext, storageDir, 9, null, false);

		}

		if (mFragment != null) {
			mFragment.startActivityForResult(photoPickerIntent,
					REQUEST_CODE_PICK_IMAGE);
		} else {
			((Activity) mContext).startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE);
		}


	}
	/**
	 * Starts only when some app handles the capture intent and the temp file was created;
	 * otherwise it returns with no feedback.
	 */
	public void getVideoFromCamera(){
		Intent captureIntent = null;

		captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

		// Ensure that there's a camera activity to handle the intent
		if (captureIntent.resolveActivity(mContext.getPackageManager()) != null) {
			// Create the File where the video should go
			File videoFile = null;
			try {
				videoFile = createVideoFile();
			} catch (IOException ex) {
				// Error occurred while creating the File
				ex.printStackTrace();
			}
			// Continue only if the File was successfully created
			if (videoFile != null) {
				// The camera app writes to the temp file through this content URI, so the result
				// handler reads the file rather than the result intent.
				Uri photoURI = FileProvider.getUriForFile(mContext, PROVIDER,
						videoFile);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				if (mFragment != null) {
					mFragment.startActivityForResult(captureIntent,
							REQUEST_CODE_CAPTURE_VIDEO);
				} else {
					((Activity) mContext).startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_VIDEO);
				}
			}
		}

	}
	/**
	 * 获取相机照片
	 */

	public void getImageFromCamera() {
		// Without permission it asks with request code 100 and returns; no photo is taken until
		// this is called again.
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.CAMERA}, 100);
			return;
		}
		Intent captureIntent = null;

		captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Ensure that there's a camera activity to handle the intent
		if (captureIntent.resolveActivity(mContext.getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				// Error occurred while creating the File
				ex.printStackTrace();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				Uri photoURI = FileProvider.getUriForFile(mContext, PROVIDER,
						photoFile);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				if (mFragment != null) {
					mFragment.startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_CAMEIA);
				} else {
					((Activity) mContext).startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_CAMEIA);
				}
			}
		}

	}

	/**
	 * 设置监听
	 */
	public void setOnGetPhotoListener(OnGetPhotoListener listener) {
		mListener = listener;
	}

	/**
	 * Registering again for the same annex replaces its listener.
	 */
	public void setOnGetPhotoListener(SimpleAnnex simpleAnnex, OnGetPhotoListener listener) {
		if (mListeners == null) {
			mListeners = new HashMap<>();
		}
		mListeners.put(simpleAnnex, listener);

	}

	public void removeOnGetPhotoListener(SimpleAnnex simpleAnnex) {
		if (mListeners != null) {
			// Compared by reference. Once cleared, a pending result falls back to the default
			// listener.
			if (mCurrentAnnex == simpleAnnex) {
				mCurrentAnnex = null;
			}
			mListeners.remove((Object) simpleAnnex);
		}

	}

	/**
	 * 获取照片
	 */

	public interface OnGetPhotoListener {
		/**
		 * Receives an absolute file path for each picked or captured file.
		 */
		void getPhoto(String path);
	}

}
