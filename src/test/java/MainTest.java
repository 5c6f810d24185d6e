import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program as a user does: its own window, its toolbar's buttons and its dialogs.
 */
public class MainTest {

	// 2x3 with edges {N, E, S, W} by cell: {1,3,2,1} {1,1,1,3} {1,1,4,1} / {2,2,1,1} {1,2,1,2} {4,1,1,2};
	// the first north line and the first west values are not 1, yet the border stays wall.
	static final String SMALL = "2,3\n2,2,2\n2,1,4\n5,3,1\n5,2,2\n";
	// 3x3 from 0 0: (0,1) is reached straight at 9 first, then at 7 through (1,1); (2,2) is walled off.
	static final String DETOUR = "3,3\n1,1,1\n2,3,1\n3,1,1\n1,9,4\n1,2,5\n1,2,1\n";

	@TempDir
	File dir;
	Main main;

	@BeforeEach
	void start() {
		main = new Main();
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(main.display).dispose());
	}

	Component[] toolbar() {
		return ((Container) main.display.getParent().getComponent(1)).getComponents();
	}

	JButton button(String text) {
		for(Component c : toolbar()) {
			if(((JButton) c).getText().equals(text)) return (JButton) c;
		}
		throw new AssertionError("No button " + text);
	}

	void press(String text) throws Exception {
		SwingUtilities.invokeAndWait(button(text)::doClick);
	}

	void step() throws Exception {
		press(">>StepForward>>");
	}

	void stepToEnd() throws Exception {
		for(int i = 0; i < 100 && !main.pq.isEmpty(); i++) step();
	}

	/**
	 * Presses Load Map and chooses a file holding the map; join the thread once the dialogs are answered.
	 */
	Thread open(String map) throws Exception {
		File file = new File(dir, "map.txt");
		Files.writeString(file.toPath(), map);
		Thread click = Dialogs.press(button("Load Map"));
		Dialogs.chooseFile(file);
		return click;
	}

	void load(String map, String start) throws Exception {
		Thread click = open(map);
		Dialogs.type(start);
		click.join();
	}

	BufferedImage paint() throws Exception {
		BufferedImage image = new BufferedImage(main.display.getWidth(), main.display.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> main.display.paint(image.getGraphics()));
		return image;
	}

	static boolean same(BufferedImage a, BufferedImage b) {
		int w = a.getWidth(), h = a.getHeight();
		return Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
	}

	/**
	 * -1 stands for a cell that was never reached.
	 */
	void assertDistances(int[][] expected) {
		for(int r = 0; r < expected.length; r++) {
			for(int c = 0; c < expected[r].length; c++) {
				Vertex v = main.vertices[r][c];
				assertEquals(expected[r][c] >= 0, v.visited, r + " " + c);
				if(v.visited) assertEquals(expected[r][c], v.distance, r + " " + c);
			}
		}
	}

	@Test
	void startsAndLoadsAMap() throws Exception {
		String[] labels = Arrays.stream(toolbar()).map(c -> ((JButton) c).getText()).toArray(String[]::new);
		assertArrayEquals(new String[] {"Load Map", ">>StepForward>>", "Toggle 2's", "Toggle Distances", "Instructions"}, labels);
		assertEquals(600, main.display.getHeight());
		assertEquals(Color.white.getRGB(), paint().getRGB(300, 300));

		load(SMALL, "0 1");
		int[][] edges = {{1, 3, 2, 1}, {1, 1, 1, 3}, {1, 1, 4, 1}, {2, 2, 1, 1}, {1, 2, 1, 2}, {4, 1, 1, 2}};
		assertEquals(2, main.vertices.length);
		for(int i = 0; i < edges.length; i++) {
			assertArrayEquals(edges[i], main.vertices[i / 3][i % 3].edges, "cell " + i);
		}
		assertSame(main.vertices[0][1], main.start);
		assertTrue(main.start.visited);
		assertEquals(1, main.pq.size());
		assertSame(main.start, main.pq.peek());

		BufferedImage image = paint();
		int w = image.getWidth() / 3, h = image.getHeight() / 2;
		assertEquals(Color.green.darker().getRGB(), image.getRGB(w + 5, 5));
		assertEquals(Color.yellow.getRGB(), image.getRGB(w + w / 2, h / 2 - 8));

		// Cancelling the chooser keeps the map and its search as they were.
		step();
		Thread click = Dialogs.press(button("Load Map"));
		SwingUtilities.invokeAndWait(Dialogs.find(JFileChooser.class)::cancelSelection);
		click.join(5000);
		// A reload would ask for the start again; answering it lets the check below fail.
		if(click.isAlive()) Dialogs.type("0 1");
		click.join();
		assertSame(main.vertices[0][1], main.current);
	}

	@Test
	void stepsToEveryShortestDistance() throws Exception {
		load(DETOUR, "0 0");
		step();
		assertEquals(Color.darkGray.getRGB(), paint().getRGB(5, 5));
		stepToEnd();
		assertTrue(main.pq.isEmpty());
		assertDistances(new int[][] {{0, 7, 11}, {2, 4, 9}, {5, 7, -1}});
		// Each cell's from link as row * 10 + col, -1 for none.
		int[][] from = {{-1, 11, 1}, {0, 10, 11}, {10, 20, -1}};
		for(int i = 0; i < 9; i++) {
			int f = from[i / 3][i % 3];
			assertSame(f < 0 ? null : main.vertices[f / 10][f % 10], main.vertices[i / 3][i % 3].from, "cell " + i);
		}
		assertEquals(Color.lightGray.getRGB(), paint().getRGB(5, main.display.getHeight() / 3 + 5));

		assertNotNull(main.current);
		step();
		assertNull(main.current);

		// (1,0) drops from 8 to 6 while queued and still comes before (0,2) at 7; each cell is current once.
		load("2,3\n1,1,1\n8,2,8\n1,2,5\n1,2,3\n", "0 0");
		for(int distance : new int[] {0, 2, 4, 6, 7, 7}) {
			step();
			assertEquals(distance, main.current.distance);
		}
		assertTrue(main.pq.isEmpty());
	}

	@Test
	void anotherMapStartsItsOwnSearch() throws Exception {
		load(DETOUR, "1 1");
		step();
		step();
		load(SMALL, "0 0");
		assertEquals(1, main.pq.size());
		stepToEnd();
		assertDistances(new int[][] {{0, 3, 10}, {2, 4, 6}});
	}

	@Test
	void toggleTwosShowsTheWeightsOfTwo() throws Exception {
		load(SMALL, "0 1");
		BufferedImage hidden = paint();
		press("Toggle 2's");
		assertFalse(main.no2);
		assertFalse(same(hidden, paint()));
	}

	@Test
	void toggleDistancesHidesTheDistances() throws Exception {
		load(SMALL, "0 1");
		BufferedImage shown = paint();
		press("Toggle Distances");
		assertFalse(main.showDistances);
		assertFalse(same(shown, paint()));
	}

	@Test
	void instructionsShowHowToUseIt() throws Exception {
		Thread click = Dialogs.press(button("Instructions"));
		assertTrue(Dialogs.message().contains("Yellow Circle: Node is in Priority Queue"));
		click.join();
	}

	@Test
	void aBadMapOrStartCouldNotLoad() throws Exception {
		Thread click = open("2,2\n1,1\nx,2\n1,2\n1,2\n");
		assertEquals("Could not load file.\nFor input string: \"x\"", Dialogs.message());
		click.join();

		click = open(SMALL);
		Dialogs.type("5 0");
		assertEquals("Could not load file.\nIndex 5 out of bounds for length 2", Dialogs.message());
		click.join();
	}

}
