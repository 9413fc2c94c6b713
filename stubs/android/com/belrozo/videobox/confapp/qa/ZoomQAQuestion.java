/*
 * Stand-in for the meeting SDK engine's ZoomQAQuestion (the host's conference engine): a question
 * of the meeting's Q&A.
 */
package com.belrozo.videobox.confapp.qa;

public class ZoomQAQuestion {
}
