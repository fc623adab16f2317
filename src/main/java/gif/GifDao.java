package gif;

/**
 * Access to the GIFEntity table; GifDaoImpl does the work.
 */
public interface GifDao {
}
