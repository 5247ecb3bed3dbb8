/*
 * Wraps a music service object with separate name and title fields, which the constructor leaves
 * unset.
 */
package app.model;

import musicservice.MusicService;

public class ItemWrapper {

    public MusicService model;

    public String name, title;

    public String getTitle() {
        return title;
    }

    public ItemWrapper(MusicService song) {
        this.model = song;
    }
}
