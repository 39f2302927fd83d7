package com.mimetra.ad.adapter.listener;

import com.pollfish.main.PollFish;

/**
 * What an incentive screen hears from Pollfish: a survey received or not, completed, closed, or
 * the user not eligible.
 */
public interface PollfishCustomListener extends PollFish.Listener {
}
