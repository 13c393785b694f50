/*
 * Receives each decoded stream metadata string, from the data source and then from the player.
 */
package be.elletec.iceplayer.service;

public interface MetadataListener {
    void onMetadata(String string);
}
