function data()
return {
	info = { name = _("Sample Pack"), minorVersion = 0 },
}
end
