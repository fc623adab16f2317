/*
 * Answers where a bean's file is and whether it is downloaded.
 */
package app.material.db;

import com.video.editor.effect.cut.material.bean.BaseBean;

public interface ItemCallback<T extends BaseBean> {
    String getFilePath(T bean);

    boolean isDownloaded(T bean);
}
