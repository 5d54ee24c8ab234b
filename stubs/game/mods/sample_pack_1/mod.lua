function data()
return {
	info = { name = _("Sample Pack"), minorVersion = 1 },
}
end
