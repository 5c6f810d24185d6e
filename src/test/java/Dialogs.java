import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Answers the program's modal dialogs from the test thread as a user would, while the click that
 * opened them waits on the event thread.
 */
class Dialogs {

	/**
	 * Clicks the button on the event thread from a new thread; join it to wait for the click to end.
	 */
	static Thread press(JButton button) {
		Thread click = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(button::doClick);
			}
			catch(Exception e) {
				throw new RuntimeException(e);
			}
		});
		click.start();
		return click;
	}

	/**
	 * Chooses the file in the shown file chooser and approves it.
	 */
	static void chooseFile(File file) throws Exception {
		JFileChooser chooser = find(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Types the text into the shown input dialog and presses OK, its first button.
	 */
	static void type(String text) throws Exception {
		JOptionPane pane = find(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> {
			search(pane, JTextField.class).setText(text);
			search(pane, JButton.class).doClick();
		});
	}

	/**
	 * Reads the shown message and presses OK.
	 */
	static String message() throws Exception {
		JOptionPane pane = find(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> search(pane, JButton.class).doClick());
		return pane.getMessage().toString();
	}

	/**
	 * Waits up to ten seconds for a shown window holding a component of the type.
	 */
	static <T extends Component> T find(Class<T> type) throws InterruptedException {
		for(int i = 0; i < 200; i++) {
			for(Window window : Window.getWindows()) {
				T found = window.isShowing() ? search(window, type) : null;
				if(found != null) return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No " + type.getSimpleName() + " shown");
	}

	static <T extends Component> T search(Component component, Class<T> type) {
		if(type.isInstance(component)) return type.cast(component);
		if(component instanceof Container container) {
			for(Component child : container.getComponents()) {
				T found = search(child, type);
				if(found != null) return found;
			}
		}
		return null;
	}

}
