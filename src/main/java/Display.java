/*
 * Paints the maze held by Main as a grid of equal cells, reading Main's vertices, start, current
 * and flags on each repaint. Cell fills go in a first pass and walls, weights, markers, arrows and
 * distances in a second, so no neighbouring fill covers them.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class Display extends Component {

	Main parent;

	public Display(Main main) {
		this.parent = main;
		setPreferredSize(new Dimension(600, 600));
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());

		// Main starts with one row of zero columns, so before a map loads the third check stops
		// the paint after the white fill.
		if(parent.vertices == null) return;
		if(parent.vertices.length == 0) return;
		if(parent.vertices[0].length == 0) return;

		// Integer division, so 600 pixels over 7 columns gives 85-pixel cells and leaves 5 pixels
		// unused at the right.
		int gridWidth = getWidth() / parent.vertices[0].length;
		int gridHeight = getHeight() / parent.vertices.length;

		for(int r = 0; r < parent.vertices.length; r++) {
			for(int c = 0; c < parent.vertices[r].length; c++) {
				Vertex v = parent.vertices[r][c];
				int x1 = c * gridWidth;
				int x2 = x1 + gridWidth;
				int y1 = r * gridHeight;
				int y2 = y1 + gridHeight;

				// Later fills win: a visited current cell shows dark gray, and the start shows
				// green unless it is current.
				if(v.visited) {
					g.setColor(Color.lightGray);
					g.fillRect(x1, y1, x2-x1, y2-y1);
				}

				if(v == parent.start) {
					g.setColor(Color.green.darker());
					g.fillRect(x1, y1, x2-x1, y2-y1);
				}

				if(v == parent.current) {
					g.setColor(Color.darkGray);
					g.fillRect(x1, y1, x2-x1, y2-y1);
				}
			}
		}

		for(int r = 0; r < parent.vertices.length; r++) {
			for(int c = 0; c < parent.vertices[r].length; c++) {
				Vertex v = parent.vertices[r][c];
				int x1 = c * gridWidth;
				int x2 = x1 + gridWidth;
				int y1 = r * gridHeight;
				int y2 = y1 + gridHeight;

				g.setColor(Color.black);
				int xMid = (x1 + x2) / 2;
				int yMid = (y1 + y2) / 2;

				// A value of 1 is a wall and draws a line; any other value is a passable edge
				// whose weight is written at that side's midpoint.
				if(v.edges[0] == 1) {
					g.drawLine(x1, y1, x2, y1);
				}
				else {
					center(g, v.edges[0] + "", xMid, y1 + 5);
				}
				if(v.edges[1] == 1) {
					g.drawLine(x2, y1, x2, y2);
				}
				else {
					center(g, v.edges[1] + "", x2, yMid + 5);
				}
				if(v.edges[2] == 1) {
					g.drawLine(x1, y2, x2, y2);
				}
				else {
					center(g, v.edges[2] + "", xMid, y2 + 5);
				}
				if(v.edges[3] == 1) {
					g.drawLine(x1, y1, x1, y2);
				}
				else {
					center(g, v.edges[3] + "", x1, yMid + 5);
				}

				if(v.inQueue) {
					g.setColor(Color.yellow);
					g.fillOval(xMid - 10, yMid - 10, 20, 20);
				}

				if(v.from != null) {
					int xFrom = v.from.col * gridWidth + gridWidth / 2;
					int yFrom = v.from.row * gridHeight + gridHeight / 2;

					g.setColor(Color.green);
					// The tip points at the predecessor's centre; a different row means it lies
					// above or below, otherwise left or right.
					if(yFrom != yMid) {
						g.fillPolygon(new int[] {xMid - 10, xMid + 10, xMid}, new int[] {yMid, yMid, yFrom}, 3);
					}
					else {
						g.fillPolygon(new int[] {xMid, xMid, xFrom}, new int[] {yMid + 10, yMid - 10, yMid}, 3);
					}
				}
				if(parent.showDistances && v.visited) {
					g.setColor(Color.red);
					center(g, "(" + v.distance + ")", xMid, yMid + 5);
				}
			}
		}
	}

	public void center(Graphics g, String s, int x, int y) {
		// Only weight labels of exactly 2 are hidden; distance labels such as "(2)" never match.
		if(s.equals("2") && parent.no2) return;
		x -= g.getFontMetrics().stringWidth(s) / 2;
		g.drawString(s, x, y);
	}

}
