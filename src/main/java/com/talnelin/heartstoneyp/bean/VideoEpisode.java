/*
 * Exposes only getters, so fromUrl is the one place shown where its fields are set.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * The video handed to the player: id (also the danmaku key), name, site and the id on that site.
 */
public class VideoEpisode {
	private String id;
	private String name;
	private String site;
	private String source_id;

	/**
	 * An episode for a stream address: the site "ikan" means the address is used as it is. The id
	 * is the part after "/vid/" when there is one, else the address itself.
	 */
	public static VideoEpisode fromUrl(String url) {
		// url must be non-null, because indexOf is called on it.
		VideoEpisode e = new VideoEpisode();
		e.site = "ikan";
		e.source_id = url;
		e.id = url;
		int at = url.indexOf("/vid/");
		if (at >= 0) {
			// For example, "x/vid/123/y" and "x/vid/123" both give id "123", and an address
			// without "/vid/" keeps the whole address as its id.
			int end = url.indexOf('/', at + 5);
			e.id = end < 0 ? url.substring(at + 5) : url.substring(at + 5, end);
		}
		// The name copies the id, as an address carries no title.
		e.name = e.id;
		return e;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSite() {
		return site;
	}

	public String getSource_id() {
		return source_id;
	}
}
