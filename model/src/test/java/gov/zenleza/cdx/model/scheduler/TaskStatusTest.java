/*
 * Checks that TaskStatus lookup by id returns the shared InProgress constant and that equals(null)
 * is false.
 */
package gov.zenleza.cdx.model.scheduler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TaskStatusTest {

	@Test
	public void taskStatusById() {
		assertSame(TaskStatus.InProgress, TaskStatus.getTaskStatusByID("in progress"));
		assertFalse(TaskStatus.Success.equals(null));
	}
}
