/*
 * Stand-in for the zallelor library's GIF/movie encoder (com.zallelor.fakeview.encoder.video.TextureMovieEncoder):
 * the project only holds a reference to one, so this is an empty placeholder.
 */
package com.zallelor.fakeview.encoder.video;

public class TextureMovieEncoder {
}
