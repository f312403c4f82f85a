/*
 * Loads two SDK implementation classes by their fully qualified names through reflection and keeps
 * one instance of each in companion-object fields. Each accessor looks the class up on every call
 * and throws RuntimeException when it is absent. It builds the instance only while the cached
 * field is still null. If instantiation fails, the error is printed and the field stays null, so
 * that call returns null and the next call tries again.
 */
package com.melneria.agentlibrary

import com.melneria.agentlibrary.present.listener.MelneriaSdkInterface
import com.melneria.agentlibrary.present.listener.QueryDetailsSdkInterface

class APIProcxy {

    companion object {
        private var mTestDemoInterface: MelneriaSdkInterface? = null
        private var mQueryDetailsInterface: QueryDetailsSdkInterface? = null

        /**
         * Returns null, after printing the stack trace, when the class cannot be found; both
         * accessors turn that null into a RuntimeException.
         */
        private fun loadClass(classPath: String): Class<*>? {
            var clazz: Class<*>? = null
            try {
                clazz = APIProcxy::class.java.getClassLoader().loadClass(classPath)
            } catch (ex: ClassNotFoundException) {
                ex.printStackTrace()
            }
            return clazz
        }

        val melneriaImpl: MelneriaSdkInterface?
            get() {
                // The class lookup runs before the cache check, so even after an instance is
                // cached, a missing class still makes this getter throw.
                val clazz = loadClass("com.melneria.agentlibrary.present.impl.MelneriaSdkImpl") ?: throw RuntimeException("MelneriaSdkImpl not implemented.")
                if (mTestDemoInterface == null) {
                    try {
                        // newInstance calls the class's public no-argument constructor; the cast
                        // assumes the class implements MelneriaSdkInterface.
                        mTestDemoInterface = clazz.newInstance() as MelneriaSdkInterface
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }

                }
                return mTestDemoInterface
            }


        fun getMelneriaDetailsImpl(): QueryDetailsSdkInterface? {
            // Same pattern as melneriaImpl: look up the class by name, throw if absent, then
            // create and cache the instance on first success.
            val clazz = loadClass("com.melneria.agentlibrary.present.impl.MelneriaDetailsSdkImlp") ?: throw RuntimeException("MelneriaDetailsSdkImlp not implemented.")

            if (mQueryDetailsInterface == null) {
                try {
                    mQueryDetailsInterface = clazz.newInstance() as QueryDetailsSdkInterface
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }
            return mQueryDetailsInterface
        }
    }
}
