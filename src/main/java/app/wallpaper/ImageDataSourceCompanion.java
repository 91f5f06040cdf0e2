package app.wallpaper;

/** KinkWallImageDataSource's companion; it holds nothing. */
public final class ImageDataSourceCompanion {
}
