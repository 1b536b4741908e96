package jobs

typealias JobRunnable = runnables.DispatchRunnable
