/*
 * A folder picker: the user walks down a folder tree and submits the folder they stopped at.
 * selectFolders holds the breadcrumb path. Index 0 is a root label, and the last entry is the
 * folder whose child folders fill the grid. Tapping a grid folder appends it to the path and loads
 * its children. Tapping a breadcrumb entry cuts the path back to that entry, and back() removes
 * one entry. searchType fixes the starting level: all system folders, the folder from
 * getCenter().getCreateFolder(), or the user's own system folders. Submit posts the last folder
 * and its joined path over EventBus, then closes the screen.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.DocInfoList;
import com.zj.fennetor.modules.documentation.adapter.FileStructureAdapter;
import com.zj.fennetor.modules.documentation.adapter.FolderAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 选择文件目录夹
 */
public class SelectDocActivity extends BaseActivity {
	TextView btn_submit;
	RecyclerView rv_structure, rv_folder;
	FolderAdapter folderAdapter;
	FileStructureAdapter structureAdapter;
	/**
	 * The breadcrumb adapter is handed this list, so each change to it is followed by
	 * notifyDataSetChanged to redraw the path.
	 */
	List<DocFolder> selectFolders = new ArrayList<>();
	private String title;
	// 起始文件夹（searchType为1时取新建的文件夹）
	DocFolder topDocFolder;

	/**
	 * 0-全部系统文件夹，1-从新建的文件夹开始，2-用户所属的系统文件夹
	 */
	int searchType =0;
	/**
	 * The header's left navigation calls back(), just as the system back key does, so the arrow
	 * first steps up one folder before it closes the screen.
	 */
	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {
			@Override
			public View createLeftNavigation(FrameLayout leftParent) {
				ImageView view = (ImageView) getInflater().inflate(R.layout.part_pattern_header_nav, leftParent, false);
				leftParent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SelectDocActivity.this.back();
					}
				});
				return view;
			}
		};
	}

	@Override
	protected void initView() {
		// Read before anything else because the click handlers and the loaders below all branch on
		// it.
		searchType = getIntent().getIntExtra("searchType", 0);
		btn_submit = (TextView) findViewById(R.id.btn_submit);

		rv_structure = (RecyclerView) findViewById(R.id.rv_structure);
		rv_structure.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		structureAdapter = new FileStructureAdapter();
		rv_structure.setAdapter(structureAdapter);
		structureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Tapping the root label reloads the starting level for modes 0 and 2; for mode 1
				// it closes the screen. Any other entry reloads that folder's children.
				if (position == 0) {
					if(searchType== 0 || searchType== 2) {
						if(searchType == 2){//获取系统文件夹，归属自己项目组的,文档模式
							getSystemFolder();
						}else {

							getAllFolderData();
						}
					}else{
						finish();
					}
				} else {
					getSubFolderData(selectFolders.get(position));
				}
				// Drops every entry after the tapped one, for example [root, A, B, C] with A
				// tapped (position 1) leaves [root, A].
				for (int j = selectFolders.size() - 1; j > position; j--) {
					selectFolders.remove(j);
				}
				structureAdapter.notifyDataSetChanged();
				rv_structure.scrollToPosition(structureAdapter.getItemCount() - 1);
			}
		});

		String typeName = "项目文档";
		// The root label is built from a name only; back() treats an entry with a null id as this
		// root.
		selectFolders.add(new DocFolder(typeName));
		structureAdapter.setNewData(selectFolders);

		rv_folder = (RecyclerView) findViewById(R.id.rv_folder);
		folderAdapter = new FolderAdapter();
		rv_folder.setLayoutManager(new GridLayoutManager(this, 3));
		folderAdapter.bindToRecyclerView(rv_folder);
		folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				DocFolder item = folderAdapter.getItem(position);
				if (item != null) {
					selectFolders.add(item);
					structureAdapter.notifyDataSetChanged();
					rv_structure.scrollToPosition(selectFolders.size() - 1);
					getSubFolderData(item);
				}
			}
		});
		if(searchType== 0) {//所有系统文件夹
			getAllFolderData();
		}else if(searchType== 1){//从新建的文件夹开始
			// Mode 1 loads nothing here; the block below shows the start folder instead.
			topDocFolder = getCenter().getCreateFolder();
		}else {//用户所属的系统文件夹
			getSystemFolder();
		}
		// Puts the start folder after the root label in the path and loads its children; if no
		// start folder is set, the grid stays empty.
		if (topDocFolder != null) {
			structureAdapter.addData(topDocFolder);//新增数据
			getSubFolderData(topDocFolder);
		}
	}

	/**
	 * 获取系统文件夹，归属自己项目组的
	 */
	private void getSystemFolder() {
		// Submit stays disabled while the starting level is shown, so the root label can never be
		// submitted.
		btn_submit.setEnabled(false);
		String url = "https://api.example/appSvc/gwn/s/folder/getByUserId";
		String params = String.format("?token=%s&userId=%s&projectId=%s&companyId=%s&mode=1",
				getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getId(),getCenter().getProjectId(),
				getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		OkHttpClientManager.postAsyn(url + params, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
			@Override
			public void onResponse(DataResult<DemandEntry> response) {
				// Keeps only entries whose folderInfo is present. If the list is missing or empty,
				// the grid keeps its old contents, whereas getAllFolderData clears it.
				if (response.getCode() == 1 && response.getData() != null) {
					List<DocInfoList> infoList = response.getData().getInfoList();
					if (infoList != null && infoList.size() > 0) {
						List<DocFolder> listFolder = new ArrayList<>();
						for (DocInfoList docInfoList : infoList) {
							DocFolder folderInfo=docInfoList.getFolderInfo();
							if(folderInfo!=null){
								listFolder.add(folderInfo);
							}
						}
						folderAdapter.setNewData(listFolder);
					}
				} else {
					T.showShort("服务器出错");
				}
			}
		});
	}


	/**
	 * 获取所有系统文件夹
	 */
	private void getAllFolderData() {
		btn_submit.setEnabled(false);
		String url = "https://api.example/appSvc/gwn/s/docFolder/searchAllSysFolder";
		String params = String.format("?token=%s&projectId=%s&companyId=%s&innerFlag=1", getCenter().getUserTokenFromSharePre(),
				getCenter().getProjectId(),getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		OkHttpClientManager.postAsyn(url + params, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
			@Override
			public void onResponse(DataResult<DemandEntry> response) {
				// Any non-success code or missing data shows an error toast and leaves the grid
				// unchanged.
				if (response != null && response.getCode() == 1 && response.getData() != null) {
					List<DocFolder> listFolder = new ArrayList<>();
					DemandEntry entity = response.getData();
					List<DocInfoList> infoList = entity.getInfoList();
					if (infoList != null) {
						for (DocInfoList docInfoList : infoList) {
							DocFolder folderInfo = docInfoList.getFolderInfo();
							if (folderInfo != null) {
								listFolder.add(folderInfo);
							}
						}
					}
					folderAdapter.setNewData(listFolder);

				} else {
					T.showShort("服务器出错");
				}
			}
		});
	}

	/**
	 * 获取子目录
	 *
	 * @param folder
	 */
	private void getSubFolderData(DocFolder folder) {
		// Submit is enabled as soon as a real folder is opened, before the request returns.
		btn_submit.setEnabled(true);
		String url = "https://api.example/appSvc/gwn/s/docFile/getByFolderIdExt";
		// mode is 0 in mode 2 and 1 otherwise, so the documents mode asks for a different listing
		// of the same folder.
		String params = String.format("?token=%s&folderId=%s&mode=%d&from=0&howmany=1",
				getCenter().getUserTokenFromSharePre(), folder.getId(),
				searchType==2?0:1);
		OkHttpClientManager.postAsyn(url + params, "{}", new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
			@Override
			public void onResponse(DataResult<WarehouseResult> response) {
				if (response != null && response.getCode() == 1 && response.getData() != null) {
					List<DocFolder> folderList = response.getData().getFolderList();
					// Replaces the grid with the returned child folders of the folder just opened.
					folderAdapter.setNewData(folderList);
				} else {
					T.showShort("服务器出错");
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		back();
	}


	private void back() {
		// In modes 0 and 2 with more than the root label, pop one entry. If the root is exposed,
		// reload the start folder or the starting level; otherwise reload the new last folder.
		if ((searchType==0||searchType==2)&& selectFolders.size() > 1) {
			selectFolders.remove(selectFolders.size() - 1);
			structureAdapter.notifyDataSetChanged();
			rv_structure.scrollToPosition(structureAdapter.getItemCount() - 1);
			if (selectFolders.get(selectFolders.size() - 1).getId() == null) {
				if (topDocFolder != null) {
					getSubFolderData(topDocFolder);
				} else {
					if(searchType==2){//获取系统文件夹
						getSystemFolder();
					}else {
						getAllFolderData();
					}

				}
			} else {
				if(selectFolders.size()>=1) {
					getSubFolderData(selectFolders.get(selectFolders.size() - 1));
				}
			}
		} else if (searchType!=0 && searchType!=2 && (searchType!=1 || selectFolders.size() > 2)) {
			selectFolders.remove(selectFolders.size() - 1);
			structureAdapter.notifyDataSetChanged();
			rv_structure.scrollToPosition(structureAdapter.getItemCount() - 1);
			if (selectFolders.get(selectFolders.size() - 1).getId() == null) {
				if (topDocFolder != null) {
					getSubFolderData(topDocFolder);
				} else {
					getAllFolderData();
				}
			} else {
				getSubFolderData(selectFolders.get(selectFolders.size() - 1));
			}
		} else {
			// At the top level back closes the screen instead of popping.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_submit) {// 提交
			EventManager event = new EventManager(EventManager.TYPE_SELECT_FOLDER);
			// The deepest folder in the path is the one returned.
			event.setDocFolder(selectFolders.get(selectFolders.size() - 1));
			StringBuilder builder = new StringBuilder();
			// Skips the root label and joins the remaining names with "/", for example [root,
			// Design, Drawings] gives "Design/Drawings".
			for (int i = 0; i < selectFolders.size(); i++) {
				if (i == 0) {
					continue;
				}
				if (builder.length() == 0) {
					builder.append(selectFolders.get(i).getName());
				} else {
					builder.append("/");
					builder.append(selectFolders.get(i).getName());
				}
			}
			event.setAllPath(builder.toString());
			EventBus.getDefault().post(event);
			finish();
		}
	}

	/**
	 * Passes the title shown in the header and the searchType that picks the starting level.
	 */
	public static void launchMe(Activity activity, String title,int searchType) {
		Intent intent = new Intent(activity, SelectDocActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("searchType",searchType);
		activity.startActivity(intent);
	}

	@Override
	protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, android.content.Intent data) {
		super.forResultOk(extender, requestCode, resultCode, data);
		// A returned isCreate of "1" reloads the current folder, so the newly created subfolder
		// appears in the grid.
		if (data != null) {
			String isCreate = data.getStringExtra("isCreate");
			if ("1".equals(isCreate)) {
				if (selectFolders != null && selectFolders.size() > 0) {
					getSubFolderData(selectFolders.get(selectFolders.size() - 1));
				}
			}
		}
	}

	@Override
	public String getDynTitle() {
		// The header title comes from the "title" extra that launchMe sets.
		title = getIntent().getStringExtra("title");
		return title;
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_select_doc;
	}
}
