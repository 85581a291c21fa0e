/*
 * Binds views of the file-system activity's layout to its fields and releases them again. The
 * one-argument constructor searches the activity's window decor view, and the other searches any
 * given root after the base binding has run. A second call to unbind throws.
 */
package com.nf.freenovel.localreader;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class FileSystemActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. Null means the bindings were released.
   */
  private FileSystemActivity target;

  public FileSystemActivity_ViewBinding(FileSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileSystemActivity_ViewBinding(FileSystemActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when source has no view with this id or the view is of another class. The string
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleFramLayout, "field 'titleBar'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvFileSystem = Utils.findRequiredViewAsType(source, R.id.rv_file_system, "field 'rvFileSystem'", RecyclerView.class);
    target.tvFileState = Utils.findRequiredViewAsType(source, R.id.tv_file_state, "field 'tvFileState'", TextView.class);
    target.btnAddShelf = Utils.findRequiredViewAsType(source, R.id.btn_add_shelf, "field 'btnAddShelf'", Button.class);
  }

  @Override
  public void unbind() {
    FileSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.titleBar = null;
    target.title = null;
    target.rvFileSystem = null;
    target.tvFileState = null;
    target.btnAddShelf = null;

    super.unbind();
  }
}
