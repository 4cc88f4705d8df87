/*
 * Keeps viewpoint drafts as one JSON array in shared preferences, turns them into list items and
 * edit forms, and offers helpers for images, video thumbnails and title length. Every draft
 * operation reads the whole list with getAllViewpointDrafts, changes it in memory and writes the
 * whole array back. findDraft matches drafts only by v_id, so there is at most one stored draft
 * per v_id that these methods touch. Saving moves a draft to the front of the list, so the list
 * reads newest first. updateLoadingStatus changes a draft but keeps its place in the list.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.sinagson.Gson;
import com.google.sinagson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sina.licaishiadmin.model.MViewDraftModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 存储观点:草稿
 */

public class ViewpointUtils {

    public final static int TYPE_SHOW_SOFTINPUT = 1;//显示输入法
    public static final int TYPE_VISIBLE_CONDITION = 2;// 可见条件
    public static final int TYPE_GONE_CONDITION = 3;// 不可见条件
    public static final int FLAG_SAVE = 4;// 保存
    public static final int FLAG_DELETE = 5;// 删除
    public static final int FLAG_DELETE_VIDEO = 6;// 删除视频
    /**
     * Preference key for the single JSON string that holds every draft. Saving, deleting and
     * updating all overwrite this one value.
     */
    public static final String VIEWPOINT_DRAFT = "viewpoint_draft";
    public static final int FLAG_DELETE_AUDIO = 7;// 删除音频

    /**
     * 标题最大长度
     */
    public static final long MAX_TITLE_LENGTH = 21;

	/**
	 * storeViewpointDraft
	 * 
	 * @param context
	 * @param modelView
	 */
	public static void storeViewpointDraft(Context context, MViewDraftModel modelView) {
		// Read-modify-write of the full list. Two calls at the same time can lose one of the
		// changes, because each call writes back its own copy.
		List<MViewDraftModel> drafts = getAllViewpointDrafts(context);
		if (drafts.size() > 0) {
			// If a draft with the same v_id exists, it is removed first, so saving it again
			// replaces it and does not add a copy.
			int index = findDraft(drafts, modelView);
			if (index != -1) {
				drafts.remove(index);
				// Inserting at 0 after the removal moves an edited draft to the front. For
				// example, list [A,B,C] with B saved again becomes [B,A,C].
				drafts.add(0, modelView);
			} else {
				drafts.add(0, modelView);
			}
		} else {
			drafts.add(modelView);
		}

		// The whole list is serialized and stored again, even when only one draft changed.
		Gson gson = new Gson();
		String json = gson.toJson(drafts);
		SharedPreferencesUtil.setParam(context, VIEWPOINT_DRAFT, json);
	}

    /**
     * 清空所有草稿
     */
    public static void clearAllViewpoint(Context context) {
        // Removes the key itself, so the next read sees an empty string and returns an empty list.
        SharedPreferencesUtil.remove(context, VIEWPOINT_DRAFT);
    }

    /**
     * 删除草稿
     */
    public static void deleteViewpoint(Context context, MViewDraftModel draftModel) {
        List<MViewDraftModel> drafts = getAllViewpointDrafts(context);
        if (drafts.size() > 0) {
            int index = findDraft(drafts, draftModel);
            // Nothing is written when the draft is not found, so the stored value stays as it was.
            if (index != -1) {
                drafts.remove(index);
                Gson gson = new Gson();
                String json = gson.toJson(drafts);
                SharedPreferencesUtil.setParam(context, VIEWPOINT_DRAFT, json);
            }
        }
    }

	/**
	 * getAllViewpointDrafts
	 * 
	 * @param context
	 * @return
	 */
	public static List<MViewDraftModel> getAllViewpointDrafts(Context context) {
		List<MViewDraftModel> modelViews;
		Gson gson = new Gson();
		String json = (String) SharedPreferencesUtil.getParam(context,
                VIEWPOINT_DRAFT, "");
		// A missing key gives the default "", which becomes a new empty mutable list. Callers can
		// therefore add to the result without a null check in this case.
		if (TextUtils.isEmpty(json)) {
			modelViews = new ArrayList<>();
		} else {
			modelViews = gson.fromJson(json,
					new TypeToken<List<MViewDraftModel>>() {
					}.getType());
		}
		return modelViews;
	}

    /**
     * 获取所有的草稿
     */
    public static List<MViewBaseModel> getAllDraftViews(Context context) {
        // Stays null when there are no drafts. Callers get null, not an empty list.
        List<MViewBaseModel> dataList = null;
        List<MViewDraftModel> draftModels = getAllViewpointDrafts(context);
        if (draftModels != null && !draftModels.isEmpty()) {
            dataList = new ArrayList<>();
            for (MViewDraftModel draftModel : draftModels) {
                dataList.add(convertDraf2ViewModel(draftModel));
            }
        }
        return dataList;
    }

    public static MViewDraftModel getViewpointDraft(Context context, long vId) {
        List<MViewDraftModel> allDrafts = getAllViewpointDrafts(context);

        for (MViewDraftModel draftModel : allDrafts) {
            // Returns the first draft whose v_id matches, or null after the loop.
            if (draftModel.getV_id() == vId) {
                return draftModel;
            }
        }

        return null;
    }

	/**
	 * updateLoadingStatus
	 * 
	 * @param context
	 * @param viewpointDraft
	 */
	public static void updateLoadingStatus(Context context,
                                           MViewDraftModel viewpointDraft) {
		List<MViewDraftModel> modelViews = getAllViewpointDrafts(context);
		int index = findDraft(modelViews, viewpointDraft);
		if (index != -1) {
			modelViews.remove(index);
			// Putting the new object back at the same index keeps the draft's position. This
			// differs from storeViewpointDraft, which moves the draft to the front.
			modelViews.add(index, viewpointDraft);
			Gson gson = new Gson();
			String json = gson.toJson(modelViews);
			SharedPreferencesUtil.setParam(context,
                    VIEWPOINT_DRAFT, json);
		}
	}

	/**
	 * 获取指定包下的草稿
	 *
	 * @param pkgId pkgId
	 * @return
	 */
	public static List<MViewDraftModel> getViewpointDraft(Context context,
			String pkgId) {
		List<MViewDraftModel> viewpointDraft = getAllViewpointDrafts(context);
		if (viewpointDraft.size() > 0) {
			Iterator it = viewpointDraft.iterator();
			while (it.hasNext()) {
				MViewDraftModel m = (MViewDraftModel) it.next();
				// pkgId is the object whose equals is called, so it must not be null. A draft with
				// a null pkg_id simply does not match and is removed.
				if (!pkgId.equals(m.getPkg_id()))
				{
					// The iterator is used so that items can be removed while the loop runs
					// without a ConcurrentModificationException.
					it.remove();
				}
			}
		}
		return viewpointDraft;
	}

	public static List<MViewBaseModel> getDraftViewList(Context context,
			String pkgId) {
		List<MViewBaseModel> dataList = null;
		List<MViewDraftModel> draftModels = ViewpointUtils.getViewpointDraft(
                context, pkgId);

		// As in getAllDraftViews, the result is null when the package has no drafts.
		if (draftModels.size() > 0) {
			dataList = new ArrayList<MViewBaseModel>();
			for (MViewDraftModel draftModel : draftModels) {
				dataList.add(convertDraf2ViewModel(draftModel));
			}
		}
		return dataList;
	}

    /**
     * 查找 草稿
     *
     * @param modelViews
     * @param modelView
     */
    public static int findDraft(List<MViewDraftModel> modelViews, MViewDraftModel modelView) {
        boolean found = false;
        int index = 0;
        for (MViewDraftModel temp : modelViews) {
            // Only v_id is compared, so two drafts with different content but the same v_id count
            // as the same draft.
            if (temp.getV_id() == modelView.getV_id()) {
                found = true;
                break;
            }
            index++;
        }
        // The index counts the entries passed before the match. For example, v_id 7 in a list with
        // v_ids [3,7,9] gives 1, and a v_id that is absent gives -1.
        return found ? index : -1;
    }

    /**
     * convert MViewDraftModel to MViewBaseModel
     *
     * @param viewpointDraft
     * @return
     */
    public static MViewBaseModel convertDraf2ViewModel(MViewDraftModel viewpointDraft) {
        MViewBaseModel mBaseModel = null;
        if (viewpointDraft != null) {
            mBaseModel = new MViewBaseModel();
            // v_id is a long in the draft but a String in the list model, so it is turned into
            // text here.
            mBaseModel.setV_id("" + viewpointDraft.v_id);
            mBaseModel.setInd_id(viewpointDraft.ind_type);
            mBaseModel.setTitle(viewpointDraft.title);
            String public_viewpoint = viewpointDraft.public_viewpoint;
            // An empty text summary is filled with a placeholder only when a video or audio url
            // exists. A draft with only text and images keeps its empty summary.
            if (TextUtils.isEmpty(public_viewpoint)) {
                if (!TextUtils.isEmpty(viewpointDraft.video_url)) {
                    public_viewpoint = "视频解读观点,点击进入查看";
                } else if (!TextUtils.isEmpty(viewpointDraft.audio_url)) {
                    public_viewpoint = "音频解读观点,点击进入查看";
                }
            }
            mBaseModel.setSummary(public_viewpoint);
            // Video is checked before audio, so a draft with both urls counts as video.
            if (!TextUtils.isEmpty(viewpointDraft.video_url)) {
                mBaseModel.setType("63"); //代表视频类型
            } else if (!TextUtils.isEmpty(viewpointDraft.audio_url)) {
                mBaseModel.setType("62"); //代表音频类型
            } else {
                mBaseModel.setType("61"); // 代表图文类型
            }
            mBaseModel.setPkg_id(viewpointDraft.pkg_id);
            mBaseModel.setPkg_name(viewpointDraft.pkg_title);
            mBaseModel.isUpLoading = viewpointDraft.isUpLoading;
            mBaseModel.setMedia_image(viewpointDraft.img_url);
            try {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // v_id is read as epoch milliseconds for the display time. Any exception is
                // ignored and leaves p_time unset.
                mBaseModel.setP_time(formatter.format(new Date(viewpointDraft.v_id)));
            } catch (Exception e) {
            }
        }
        return mBaseModel;
    }

    /**
     * convert MViewModel to MViewDraftModel
     *
     * @return
     */
    public static MViewDraftModel convertViewModel2Draft(MViewModel viewModel) {
        MViewDraftModel draftModel = null;
        if (viewModel != null) {
            draftModel = new MViewDraftModel();
            MPkgModel pkgModel = viewModel.getPackage_info();
            // Package id, title, price and month limit are copied only when package info exists.
            // Otherwise these draft fields keep their defaults.
            if (pkgModel != null) {
                draftModel.setPkg_id(viewModel.getPkg_id());
                draftModel.setPkg_title(pkgModel.getTitle());
                draftModel.setPkg_price(pkgModel.getSubscription_price());
                draftModel.setPkg_limit_month(pkgModel.getLimit_month());
            }
            // v_id must be a numeric string, or Long.parseLong throws NumberFormatException.
            draftModel.setV_id(Long.parseLong(viewModel.getV_id()));
            draftModel.setTitle(viewModel.getTitle());
            draftModel.setInd_type(viewModel.getInd_id());
            // The price is turned into text by string concatenation.
            draftModel.setViewpoint_fee("" + viewModel.getSubscription_price());
            draftModel.setPublic_viewpoint(formatContent(viewModel.getContent()));
            draftModel.setPrivate_viewpoint(formatContent(viewModel.getContent_pay()));
            // A share_wb of -1 maps to 0 and every other value maps to 1.
            draftModel.setShare(viewModel.getShare_wb() == -1 ? 0 : 1);
        }
        return draftModel;
    }

    /**
     * 格式化内容
     * 需要去除p标签
     */
    public static final String formatContent(String content) {
        // Only the literal <p> and </p> tags are removed, and other markup stays. For example,
        // "<p>a</p><p>b</p>" becomes "ab", and null or "" gives "".
        return TextUtils.isEmpty(content) ? "" : content.replaceAll("<p>", "").replaceAll("</p>", "");
    }

    /**
     * 保存剪裁过的图片
     *
     * @param img 要保存的图片
     */
    public static String saveCroppedImage(Bitmap img, long vid) {
        String path = "/sdcard/myFolder";
        File folder = new File(path);
        if (!folder.exists()) {
            // mkdir creates only the last folder, and its result is not checked. If the folder
            // cannot be created, createNewFile fails below and the method returns null.
            folder.mkdir();
        }
        File photoFile = new File("/sdcard/temp.jpg".trim());
        String fileName = photoFile.getName();
        String fileNamePrefix = fileName.substring(0, fileName.lastIndexOf("."));
        String fileNameSuffix = fileName.substring(fileName.lastIndexOf("."));
        // The name is built as base name + "_cropped" + vid + extension. For example, vid 123
        // gives temp_cropped123.jpg in the folder, so one vid always maps to the same file and is
        // overwritten.
        String tempFileName = path + "/" + fileNamePrefix + "_cropped" + vid + fileNameSuffix;
        File tempFile = new File(tempFileName);

        try {
            tempFile.createNewFile();
            FileOutputStream out = new FileOutputStream(tempFile);
            // Written as JPEG at quality 50. The caller's Bitmap is not recycled.
            img.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
            return tempFileName;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BitmapDrawable getDiskBitmap(String pathString) {
        BitmapDrawable bitmap = null;
        try {
            File file = new File(pathString);
            if (file.exists()) {
                // Decoding goes through the instrumentation wrapper of BitmapFactory. A missing
                // file or a decode exception leaves the result null.
                Bitmap map = NBSBitmapFactoryInstrumentation.decodeFile(pathString);
                bitmap = new BitmapDrawable(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createVideoThumbnail(String filePath) {
        Class<?> clazz;
        Object instance;
        try {
            // The retriever is loaded and built by reflection, and any failure here returns null
            // before any resource is opened.
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
        } catch (IllegalArgumentException ex) {
            return null;
        } catch (RuntimeException ex) {
            return null;
        } catch (InstantiationException e) {
            Log.e("TAG", "createVideoThumbnail", e);
            return null;
        } catch (ClassNotFoundException e) {
            Log.e("TAG", "createVideoThumbnail", e);
            return null;
        } catch (IllegalAccessException e) {
            Log.e("TAG", "createVideoThumbnail", e);
            return null;
        }

        try {
            try {
                Method create;
                create = clazz.getMethod("setDataSource", String.class);
                create.invoke(instance, filePath);
                byte[] buffer;
                // On API level 9 or lower only captureFrame is tried.
                if (Build.VERSION.SDK_INT <= 9) {
                    create = clazz.getMethod("captureFrame");
                    return (Bitmap) create.invoke(instance);
                } else {
                    create = clazz.getMethod("getEmbeddedPicture");
                    buffer = (byte[]) create.invoke(instance);
                    // A picture embedded in the file is preferred. getFrameAtTime is used only
                    // when there is none or it cannot be decoded.
                    if (buffer != null) {
                        Bitmap imagedata = NBSBitmapFactoryInstrumentation.decodeByteArray(buffer, 0, buffer.length);
                        if (imagedata != null) {
                            return imagedata;
                        }
                    }
                    create = clazz.getMethod("getFrameAtTime");
                    return (Bitmap) create.invoke(instance);
                }
            } catch (IllegalArgumentException ex) {
                return null;
            } catch (RuntimeException ex) {
                return null;
            } catch (InvocationTargetException e) {
                Log.e("TAG", "createVideoThumbnail", e);
                return null;
            } catch (NoSuchMethodException e) {
                Log.e("TAG", "createVideoThumbnail", e);
                return null;
            } catch (IllegalAccessException e) {
                Log.e("TAG", "createVideoThumbnail", e);
                return null;
            }
        } finally {
            // The finally block releases the retriever on every path after it was created,
            // including successful returns.
            if (instance != null) {
                try {
                    Method create;
                    create = clazz.getMethod("release");
                    create.invoke(instance);
                } catch (Exception ex) {
                    // 释放失败时忽略
                }
            }
        }
    }

    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            // Characters with codes 1 to 126 count as half, and all others, such as CJK
            // characters, count as one. Math.round rounds halves up, so "abc" gives 1.5 and then
            // 2, while "ab中" gives exactly 2.
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
