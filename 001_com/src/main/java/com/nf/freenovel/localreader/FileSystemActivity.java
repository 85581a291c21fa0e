package com.nf.freenovel.localreader;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.event.EventRefreshBookShelf;
import com.nf.freenovel.contract.IBaseView;
import com.nf.freenovel.localreader.utils.MD5Utils;
import com.nf.freenovel.presenter.BasePresenter;
import com.nf.freenovel.utils.util.BaseActivity;
import com.nf.freenovel.utils.util.MyToast;
import com.welmetor.glreader.db.DbManager;
import com.welmetor.glreader.db.dao.CollBookBeanDao;
import com.welmetor.glreader.db.roomentity.CollBookBean;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Local TXT import: lists every non-empty .txt file under the external storage (hidden files and
 * folders skipped) and adds the checked ones to the shelf as local CollBookBeans. A book's id is
 * the 16-character MD5 of the file path and its cover holds the path, which the local reader
 * opens; a file whose id is already in the collbook table is skipped. DbManager must have been
 * initialised (the shelf does it before it opens this screen).
 */
public class FileSystemActivity extends BaseActivity<BasePresenter<IBaseView>> {
    @BindView(R.id.titleFramLayout)
    FrameLayout titleBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_file_system)
    RecyclerView rvFileSystem;
    @BindView(R.id.tv_file_state)
    TextView tvFileState;
    @BindView(R.id.btn_add_shelf)
    Button btnAddShelf;

    private FileAdapter fileAdapter;
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_system;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(titleBar).navigationBarColor(R.color.white).init();
        title.setText("本地导入");
        fileAdapter = new FileAdapter();
        rvFileSystem.setLayoutManager(new LinearLayoutManager(this));
        rvFileSystem.setAdapter(fileAdapter);
        btnAddShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShelf();
            }
        });
        setAddButton();
        scanFiles();
    }

    /**
     * The walk runs on the io scheduler; the list is shown on the main thread.
     */
    private void scanFiles() {
        tvFileState.setText("正在扫描...");
        tvFileState.setVisibility(View.VISIBLE);
        Single.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() {
                List<File> files = new ArrayList<>();
                findTxtFiles(Environment.getExternalStorageDirectory(), files);
                return files;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(List<File> files) {
                        fileAdapter.setFiles(files);
                        if (files.isEmpty()) {
                            tvFileState.setText("没有找到TXT文件");
                        } else {
                            tvFileState.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvFileState.setText("扫描失败");
                    }
                });
    }

    /**
     * Depth first; listFiles gives null for a folder that cannot be read, which is passed over.
     */
    private static void findTxtFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                findTxtFiles(child, files);
            } else if (child.getName().toLowerCase(Locale.ROOT).endsWith(".txt") && child.length() > 0) {
                files.add(child);
            }
        }
    }

    /**
     * Inserts the checked files on the main thread (the database allows it), then clears the
     * selection. The shelf reloads through EventRefreshBookShelf when at least one book was added.
     */
    private void addToShelf() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        CollBookBeanDao collBookBeanDao = DbManager.getInstance().getCollBookBeanDao();
        int added = 0;
        int skipped = 0;
        for (File file : fileAdapter.getCheckedFiles()) {
            String path = file.getAbsolutePath();
            String id = MD5Utils.strToMd5By16(path);
            if (collBookBeanDao.getCollBookById(id) != null) {
                skipped++;
                continue;
            }
            String name = file.getName();
            CollBookBean collBookBean = new CollBookBean();
            collBookBean.set_id(id);
            // The name without its 4-character ".txt" ending.
            collBookBean.setTitle(name.substring(0, name.length() - 4));
            collBookBean.setCover(path);
            collBookBean.setLocal(true);
            collBookBean.setUpdated(time);
            collBookBean.setLastRead(time);
            collBookBeanDao.insert(collBookBean);
            added++;
        }
        fileAdapter.clearChecked();
        setAddButton();
        if (added > 0) {
            EventBus.getDefault().post(new EventRefreshBookShelf());
        }
        if (added == 0) {
            MyToast.showCenter("所选书籍已在书架");
        } else if (skipped == 0) {
            MyToast.showCenter("加入书架成功");
        } else {
            MyToast.showCenter("加入书架成功，" + skipped + "本已在书架");
        }
    }

    /**
     * The button shows the number of checked files and is enabled only when it is not 0.
     */
    private void setAddButton() {
        int count = fileAdapter.getCheckedFiles().size();
        btnAddShelf.setText("加入书架(" + count + ")");
        btnAddShelf.setEnabled(count > 0);
    }

    @Override
    protected boolean setShowLoadSir() {
        return false;
    }

    @Override
    protected void onLoadSirReload() {

    }

    @Override
    protected BasePresenter<IBaseView> setPresenter() {
        return null;
    }

    @Override
    protected void destoryData() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * One row per file: name, size and a checkbox; a tap on the row toggles the checkbox.
     */
    private class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
        private List<File> mFiles = new ArrayList<>();
        private List<File> mChecked = new ArrayList<>();

        void setFiles(List<File> files) {
            mFiles = files;
            mChecked.clear();
            notifyDataSetChanged();
        }

        /**
         * In the order the files were checked.
         */
        List<File> getCheckedFiles() {
            return mChecked;
        }

        void clearChecked() {
            mChecked.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_system, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
            final File file = mFiles.get(position);
            holder.tvName.setText(file.getName());
            holder.tvSize.setText(Formatter.formatFileSize(FileSystemActivity.this, file.length()));
            holder.cbFile.setChecked(mChecked.contains(file));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mChecked.remove(file)) {
                        mChecked.add(file);
                    }
                    holder.cbFile.setChecked(mChecked.contains(file));
                    setAddButton();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }

        class FileViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvSize;
            CheckBox cbFile;

            FileViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_file_name);
                tvSize = itemView.findViewById(R.id.tv_file_size);
                cbFile = itemView.findViewById(R.id.cb_file);
            }
        }
    }
}
