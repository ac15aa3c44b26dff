package com.syderia.tiled;

import android.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reader of a Tiled map (TMX, orthogonal) with one embedded tileset, tile layers in base64 (zlib
 * or uncompressed) and object groups. Elevation is carried by the tileset: each tile's property
 * "elevation" (1 deep sea, 2 coast, 4 land).
 */
public class TiledMap {
	public int width, height, tileWidth, tileHeight;
	public int firstGid, columns, imageWidth;
	/** File name of the tileset image. */
	public String image;
	/** Elevation by tile id (gid - firstGid). */
	public final HashMap<Integer, Integer> elevations = new HashMap<Integer, Integer>();
	/** Gids of each tile layer, row by row; 0 is no tile. */
	public final ArrayList<int[]> layers = new ArrayList<int[]>();
	/** Objects by group name, with position and size in cells. */
	public final HashMap<String, ArrayList<TiledObject>> objectGroups = new HashMap<String, ArrayList<TiledObject>>();

	public TiledMap(InputStream in, boolean readLayers) throws Exception {
		Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		width = number(map, "width");
		height = number(map, "height");
		tileWidth = number(map, "tilewidth");
		tileHeight = number(map, "tileheight");
		Element set = (Element) map.getElementsByTagName("tileset").item(0);
		Element img = (Element) set.getElementsByTagName("image").item(0);
		firstGid = number(set, "firstgid");
		image = img.getAttribute("source");
		imageWidth = number(img, "width");
		columns = imageWidth / number(set, "tilewidth");
		NodeList tiles = set.getElementsByTagName("tile");
		for (int i = 0; i < tiles.getLength(); i++) {
			Element tile = (Element) tiles.item(i);
			NodeList props = tile.getElementsByTagName("property");
			for (int p = 0; p < props.getLength(); p++) {
				if ("elevation".equals(((Element) props.item(p)).getAttribute("name"))) {
					elevations.put(number(tile, "id"), number((Element) props.item(p), "value"));
				}
			}
		}
		NodeList list = map.getElementsByTagName("layer");
		for (int l = 0; readLayers && l < list.getLength(); l++) {
			Element data = (Element) ((Element) list.item(l)).getElementsByTagName("data").item(0);
			InputStream bytes = new ByteArrayInputStream(Base64.decode(data.getTextContent().trim(), Base64.DEFAULT));
			if ("zlib".equals(data.getAttribute("compression"))) {
				bytes = new InflaterInputStream(bytes);
			}
			DataInputStream gids = new DataInputStream(bytes);
			int[] layer = new int[width * height];
			for (int i = 0; i < layer.length; i++) {
				// Little-endian; the top three bits are Tiled's flip flags.
				layer[i] = Integer.reverseBytes(gids.readInt()) & 0x1FFFFFFF;
			}
			gids.close();
			layers.add(layer);
		}
		list = map.getElementsByTagName("objectgroup");
		for (int g = 0; g < list.getLength(); g++) {
			ArrayList<TiledObject> objects = new ArrayList<TiledObject>();
			NodeList items = ((Element) list.item(g)).getElementsByTagName("object");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				TiledObject o = new TiledObject();
				o.name = item.getAttribute("name");
				o.type = item.getAttribute("type");
				o.x = (int) (Double.parseDouble(item.getAttribute("x")) / tileWidth);
				o.y = (int) (Double.parseDouble(item.getAttribute("y")) / tileHeight);
				o.width = item.hasAttribute("width") ? (int) Math.ceil(Double.parseDouble(item.getAttribute("width")) / tileWidth) : 0;
				o.height = item.hasAttribute("height") ? (int) Math.ceil(Double.parseDouble(item.getAttribute("height")) / tileHeight) : 0;
				objects.add(o);
			}
			objectGroups.put(((Element) list.item(g)).getAttribute("name"), objects);
		}
	}

	private static int number(Element e, String attribute) {
		return Integer.parseInt(e.getAttribute(attribute));
	}
}
