// Stand-in for CameraX's shutdown owner: its worker, camera repository and camera executor.
package androidx.camera.core

import androidx.camera.core.impl.CameraRepository
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CameraX(@JvmField val cameraRepository: CameraRepository, @JvmField val cameraExecutor: Executor) {
    @JvmField val worker = Worker()

    class Worker {
        @JvmField val executor = Executors.newSingleThreadExecutor()

        fun shutdown() = executor.shutdown()
    }
}
