package unnamed;

/** Draws each favourite channel's name centred. */
final class FavoritesRenderer extends BaseItem {
    FavoritesRenderer(FavoritesScreen screen) {
        setAlignment(4);
    }
}
