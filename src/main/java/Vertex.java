/**
 * One maze cell with its grid position, a weight per side where 1 means wall, and search state
 * Main updates and Display draws; it orders by distance, and getNeighbors leaves null on wall
 * sides.
 */
public class Vertex implements Comparable<Vertex>{

	int row, col;
	int distance = 0;
	boolean visited = false;
	boolean inQueue = false;
	Vertex from;
	// {North, East, South, West}
	int[] edges = {1, 1, 1, 1};

	public Vertex(int row, int col) {
		this.row = row;
		this.col = col;
	}

	@Override
	public int compareTo(Vertex other) {
		return Integer.compare(distance, other.distance);
	}

	public Vertex[] getNeighbors(Vertex[][] grid) {
		Vertex[] neighbors = new Vertex[4];
		if(edges[0] != 1) neighbors[0] = grid[row - 1][col];
		if(edges[1] != 1) neighbors[1] = grid[row][col + 1];
		if(edges[2] != 1) neighbors[2] = grid[row + 1][col];
		if(edges[3] != 1) neighbors[3] = grid[row][col - 1];
		return neighbors;
	}

}
