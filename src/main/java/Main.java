/*
 * Builds a window with the maze display and a toolbar, loads a weighted grid maze from a text
 * file, and runs Dijkstra's search one step per button press. Display holds a reference back to
 * this object and reads its vertices, start, current and flags directly, so each change here is
 * followed by a repaint. A map has to be loaded before stepping does anything, since the queue
 * only gets its start vertex in loadMap.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.PriorityQueue;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Main {

	/**
	 * One empty row lets Display's length checks end the paint before the first map loads.
	 */
	Vertex[][] vertices = {new Vertex[0]};

	Display display;
	Vertex current = null;
	Vertex start = null;
	/**
	 * Ordered by Vertex.compareTo, so remove() returns the queued vertex with the smallest
	 * distance.
	 */
	PriorityQueue<Vertex> pq = new PriorityQueue<Vertex>();
	boolean no2 = true;
	boolean showDistances = true;

	public static void main(String[] args) {
		new Main();
	}

	JFileChooser chooser = new JFileChooser();

	public Main() {
		JFrame frame = new JFrame("Maze Runner - By Jordan Sample");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());

		display = new Display(this);
		frame.add(display, BorderLayout.NORTH);

		JPanel toolbar = new JPanel(new FlowLayout());
		frame.add(toolbar, BorderLayout.SOUTH);

		JButton loadFile = new JButton("Load Map");
		toolbar.add(loadFile);
		loadFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Only an approved choice loads; cancelling keeps the current map.
				if(chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) loadMap(chooser.getSelectedFile());
			}
		});

		JButton forward = new JButton(">>StepForward>>");
		toolbar.add(forward);
		forward.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				dijkstraStep();
			}
		});

		JButton toggleTwo = new JButton("Toggle 2's");
		toolbar.add(toggleTwo);
		toggleTwo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				no2 = !no2;
				display.repaint();
			}
		});

		JButton toggleDist = new JButton("Toggle Distances");
		toolbar.add(toggleDist);
		toggleDist.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				showDistances = !showDistances;
				display.repaint();
			}
		});

		JButton instructions = new JButton("Instructions");
		toolbar.add(instructions);
		instructions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JOptionPane.showMessageDialog(null, "Press Load Map Button to load a map file.\n"
						+ "Then press Step Forward Button to begin running Dijkstra's!\n\n"
						+ "Green Square: Starting Vertex\n"
						+ "Light Gray Square: Visited Vertex\n"
						+ "Dark Gray Square: Currently Visiting\n\n"
						+ "Black Numbers: Weight of edge\n"
						+ "Red Numbers: Distance from vertex to start vertex\n"
						+ "Green Arrow: Path back to starting node\n"
						+ "Yellow Circle: Node is in Priority Queue");
			}
		});

		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Expects a header "rows,cols", then rows lines of north-side weights, then rows lines of
	 * west-side weights, all comma separated. Any failure, including a cancelled start prompt, is
	 * caught and reported in a dialog.
	 */
	public void loadMap(File mapFile) {
		try(Scanner scanner = new Scanner(mapFile)) {
			String[] data = scanner.nextLine().split(",");
			int rows = Integer.parseInt(data[0]);
			int cols = Integer.parseInt(data[1]);

			vertices = new Vertex[rows][cols];
			// The old map's vertices leave the queue, so each loaded map starts its own search.
			pq.clear();

			for(int r = 0; r < rows; r++) {
				for(int c = 0; c < cols; c++) {
					vertices[r][c] = new Vertex(r, c);
				}
			}

			for(int r = 0; r < rows; r++) {
				data = scanner.nextLine().split(",");
				// The first north line is read but ignored since row 0 has nothing above; each
				// weight goes on both cells so the edge matches from either side.
				if(r == 0) continue;
				for(int c = 0; c < cols; c++) {
					int weight = Integer.parseInt(data[c]);

					vertices[r][c].edges[0] = weight;
					vertices[r - 1][c].edges[2] = weight;
				}
			}

			// East sides of the last column and south sides of the last row are never set, so they
			// stay walls and getNeighbors never reads outside the grid.
			for(int r = 0; r < rows; r++) {
				data = scanner.nextLine().split(",");
				for(int c = 1; c < cols; c++) { // Starts at 1  because there is nothing on the left side of the first vertex
					int weight = Integer.parseInt(data[c]);
					// A weight of 1 is a wall, which every edge already holds by default.
					if(weight == 1) continue;

					vertices[r][c].edges[3] = weight;
					vertices[r][c - 1].edges[1] = weight;
				}
			}

			String start = JOptionPane.showInputDialog("Please enter coordinate of starting vertex. (Row then Column)\n"
					+ "Example: 1 5");
			// Input "1 5" splits on the space into row 1, column 5; an out-of-range coordinate
			// throws and lands in the catch.
			String[] startData = start.trim().split(" ");
			int startRow = Integer.parseInt(startData[0]);
			int startCol = Integer.parseInt(startData[1]);
			this.start = vertices[startRow][startCol];
			// The start keeps distance 0, so no later path back to it, costing at least 0, can
			// pass the check in dijkstraStep.
			this.start.visited = true;
			this.start.inQueue = true;
			this.pq.add(this.start);

			display.repaint();
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(null, "Could not load file.\n" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Takes the nearest queued vertex, relaxes each passable edge and repaints; on an empty queue
	 * it only clears current.
	 */
	public void dijkstraStep() {
		if(pq.isEmpty()) {
			current = null;
			display.repaint();
			return;
		}
		Vertex v = pq.remove();
		v.inQueue = false;
		current = v;

		Vertex[] neighbors = v.getNeighbors(vertices);
		for(int i = 0; i < 4; i++) {
			// Walls have no neighbour entry, so skipping them also skips the nulls from
			// getNeighbors.
			if(v.edges[i] == 1) continue;
			Vertex u = neighbors[i];
			int distance = v.distance + v.edges[i];
			// Visited means a distance is assigned; an unvisited vertex takes any distance, a
			// visited one only a shorter one. Example: v at 4 over weight 3 gives 7, which
			// replaces 9 but not 7.
			if(u.visited && distance >= u.distance) continue;
			// A queued vertex leaves the queue before its distance drops, so it goes back in at its new place.
			if(u.inQueue) pq.remove(u);
			u.from = v;
			u.distance = distance;
			u.visited = true;
			u.inQueue = true;
			pq.add(u);
		}
		display.repaint();
	}

}
