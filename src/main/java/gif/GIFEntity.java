package gif;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of a downloaded GIF in the material database: local path, icon URL, the server's
 * unique id and the name.
 */
@Entity
public class GIFEntity {
    public String path;
    public String icon;
    @PrimaryKey
    @NonNull
    public String uid = "";
    public String name;
}
