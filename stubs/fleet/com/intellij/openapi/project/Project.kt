// Stand-in: host project.
package fleet.com.intellij.openapi.project

interface Project
