package com.zalvalia.narwelrobots.share.uitool;

/**
 * Called when a platform is picked on the share board.
 */
public interface ShareBoardListener {
    /**
     * platformName repeats snsPlatform.platformName. The board is already closed when this is
     * called.
     */
    void onclick(SnsPlatform snsPlatform, String platformName);
}
