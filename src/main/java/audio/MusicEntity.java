package audio;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of a downloaded music track in the material database: local path, icon, unique id, name and
 * the URL it was downloaded from.
 */
@Entity
public class MusicEntity {
    public String path;
    public String icon;
    @PrimaryKey
    @NonNull
    public String uid = "";
    public String name;
    public String netPath;
}
